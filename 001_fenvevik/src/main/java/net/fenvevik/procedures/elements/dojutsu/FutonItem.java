/*
 * Grants the Futon release: on each inventory tick for a Player where level.f_46443_ is false, it
 * calls SwordOwnershipHelper.tryAccess, adds "futon" to the NinjaDataProvider capability if it is
 * missing, and removes one item from the stack, without learning any name in JUTSUS or syncing.
 * JUTSUS orders the wind jutsu names, and HANDLERS and ICONS map them to handlers and textures.
 * getCarouselKeys derives the previous, current and next names from "SelectedJutsuIndex", and a
 * static accessor passes through the chakra-flow bonus damage.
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
import net.fenvevik.procedures.dojutsu.ability.futon.FutonChakraFlowJutsu;
import net.fenvevik.procedures.dojutsu.ability.futon.FutonDaitopaJutsu;
import net.fenvevik.procedures.dojutsu.ability.futon.RasenshurikenJutsu;
import net.fenvevik.procedures.dojutsu.ability.futon.VacuumWaveJutsu;
import net.fenvevik.procedures.dojutsu.ability.futon.WindBladeJutsu;
import net.fenvevik.procedures.dojutsu.ability.futon.WindBulletJutsu;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Does not implement IJutsus; its names are exposed through the public static fields.
 */
public class FutonItem extends Item {

    // Public, shared list of Futon jutsus
    public static final String[] JUTSUS = {
        "wind_blade",
        "vacuum_wave",
        "futon_chakra_flow",
        "rasenshuriken",
        "wind_bullet",
        "futon_daitopa"
    };

    // Public, shared map of jutsu handlers
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
        "wind_blade", new WindBladeJutsu(),
        "vacuum_wave", new VacuumWaveJutsu(),
        "futon_chakra_flow", new FutonChakraFlowJutsu(),
        "rasenshuriken", new RasenshurikenJutsu(),
        "wind_bullet", new WindBulletJutsu(),
        "futon_daitopa", new FutonDaitopaJutsu()
    );

    // Public, shared map of jutsu icons
    public static final Map<String, ResourceLocation> ICONS = Map.of(
        "wind_blade", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/futon_jutsu_1.png"),
        "vacuum_wave", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/futon_jutsu_2.png"),
        "futon_chakra_flow", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/futon_jutsu_3.png"),
        "rasenshuriken", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/futon_jutsu_4.png"),
        "wind_bullet", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/futon_jutsu_5.png"),
        "futon_daitopa", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/futon_jutsu_6.png")
    );

    // Carousel logic for overlay
    public static String[] getCarouselKeys(ItemStack stack) {
        // With an empty list the method returns three null entries, and a stored index outside
        // 0..5 resets to wind_blade.
        int size = JUTSUS.length;
        if (size == 0) return new String[3];
        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (idx < 0 || idx >= size) idx = 0;
        // Adding size first keeps left in range under Java's %: idx 5 gives left (5 - 1 + 6) % 6 =
        // 4 (wind_bullet), futon_daitopa in the centre, and right (5 + 1) % 6 = 0 (wind_blade).
        int left  = (idx - 1 + size) % size;
        int right = (idx + 1) % size;
        return new String[] { JUTSUS[left], JUTSUS[idx], JUTSUS[right] };
    }

    public FutonItem() {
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

            // Any Player reaches the capability here. If it is absent, nothing is added and the
            // stack keeps its item, though tryAccess has already run.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

                // Add release line to cap if not already there
                if (!cap.isHasRelease("futon")) {
                    cap.addRelease("futon");
                }                

                // --- remove exactly ONE item from stack (shapeless “absorb”) ---
                stack.m_41774_(1);
            });
        }
    }

    /**
     * Returns whatever FutonChakraFlowJutsu.getBonusDamage returns, with no scaling or caching in
     * this class.
     */
    public static float getFutonChakraFlowBonusDamage() {
        return FutonChakraFlowJutsu.getBonusDamage();
    }
}
