/*
 * Grants the Doton release: on each inventory tick for a Player where level.f_46443_ is false, it
 * calls SwordOwnershipHelper.tryAccess, adds "doton" to the NinjaDataProvider capability if it is
 * missing, and removes one item from the stack. It learns none of the names in JUTSUS and makes no
 * sync, message or sound. JUTSUS, HANDLERS and ICONS supply the ordered names, their handlers and
 * their textures, and getCarouselKeys turns the stack's "SelectedJutsuIndex" into previous,
 * current and next names.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthGolemJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthSandwichJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthSpearsJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthVacuumJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.EarthWallJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.HidingInRockJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.SwampPitJutsu;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Does not implement IJutsus, so it has no getJutsuName and exposes its list through the static
 * fields and getCarouselKeys.
 */
public class DotonItem extends Item {

    // Public, shared list of Doton jutsus
    public static final String[] JUTSUS = {
        "earth_wall",
        "earth_golem",
        "earth_sandwich",
        "earth_spears",
        "earth_vacuum",
        "swamp_pit",
        "hiding_in_rock"
    };

    // Public, shared map of jutsu handlers
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "earth_wall", new EarthWallJutsu(),
        "earth_golem", new EarthGolemJutsu(),
        "earth_sandwich", new EarthSandwichJutsu(),
        "earth_spears", new EarthSpearsJutsu(),
        "earth_vacuum", new EarthVacuumJutsu(),
        "swamp_pit", new SwampPitJutsu(),
        "hiding_in_rock", new HidingInRockJutsu()
    );

    // Public, shared map of jutsu icons
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "earth_wall", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/doton_jutsu_1.png"),
        "earth_golem", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/doton_jutsu_2.png"),
        "earth_sandwich", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/doton_jutsu_3.png"),
        "earth_spears", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/doton_jutsu_4.png"),
        "earth_vacuum", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/doton_jutsu_5.png"),
        "swamp_pit", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/doton_jutsu_6.png"),
        "hiding_in_rock", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/doton_jutsu_7.png")
    );

    // Carousel logic for overlay
    public static String[] getCarouselKeys(ItemStack stack) {
        // An empty JUTSUS returns three null entries, and an index outside 0..6 falls back to
        // earth_wall.
        int size = JUTSUS.length;
        if (size == 0) return new String[3];
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= size) idx = 0;
        // Adding size keeps left non-negative under Java's %: idx 6 gives left (6 - 1 + 7) % 7 =
        // 5, which is swamp_pit, and right (6 + 1) % 7 = 0, which wraps to earth_wall around
        // hiding_in_rock.
        int left  = (idx - 1 + size) % size;
        int right = (idx + 1) % size;
        return new String[] { JUTSUS[left], JUTSUS[idx], JUTSUS[right] };
    }

    public DotonItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_()
        );
    }

    // Runs every tick while in an inventory (RELEASE ADD)
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {

            // Sets owner as morph runs
            SwordOwnershipHelper.tryAccess(stack, player);

            // Any Player reaches the capability, not only a ServerPlayer. tryAccess has already
            // run before this lookup; if the capability is absent the lambda is skipped and the
            // stack keeps its item.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                // Add release line to cap if not already there
                if (!cap.isHasRelease("doton")) {
                    cap.addRelease("doton");
                }                

                // --- remove exactly ONE item from stack (shapeless “absorb”) ---
                stack.m_41774_(1);
            });
        }
    }
}
