/*
 * Absorbs a Bakuton item into the player's NinjaDataProvider capability: on each inventory tick
 * where level.f_46443_ is false, it calls SwordOwnershipHelper.tryAccess, adds the "bakuton"
 * release and every name in JUTSUS to a ServerPlayer's capability, then removes one item from the
 * stack. Only a newly learned jutsu leads to ModEvents.syncCap, the research message and a sound.
 * JUTSUS fixes the order of the names, HANDLERS and ICONS map the same names to handlers and
 * textures, and getCarouselKeys reads "SelectedJutsuIndex" to pick neighbouring names.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C1AnimatedClayJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C2Jutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C3GiantStatueJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.C4Jutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BakutonItem extends Item implements IJutsus {

    /**
     * Returns the shared JUTSUS array itself, in the same order the learning loop and the carousel
     * use.
     */
    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }

    // Public, shared list of Bakuton jutsus
    public static final String[] JUTSUS = {
            "landmine",
            "exploding_palm",
            "c1_animated_clay",
            "c2",
            "c3_giant_statue",
            "c4"
    };

    // Public, shared map of jutsu handlers
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "landmine", new LandmineJutsu(),
            "exploding_palm", new ExplodingPalmJutsu(),
            "c1_animated_clay", new C1AnimatedClayJutsu(),
            "c2", new C2Jutsu(),
            "c3_giant_statue", new C3GiantStatueJutsu(),
            "c4", new C4Jutsu()
    );

    // Public, shared map of jutsu icons
    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "landmine", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/bakuton_jutsu_1.png"),
            "exploding_palm", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/bakuton_jutsu_2.png"),
            "c1_animated_clay", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/bakuton_jutsu_3.png"),
            "c2", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/bakuton_jutsu_4.png"),
            "c3_giant_statue", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/bakuton_jutsu_5.png"),
            "c4", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/bakuton_jutsu_6.png")
    );

    public BakutonItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_()
        );
    }

    // Runs every tick while the item is in an inventory
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Any entity that is not a Player, or the side where f_46443_ is true, leaves the stack
        // untouched.
        if (!level.f_46443_ && entity instanceof Player player) {

            // Sets owner as morph runs
            SwordOwnershipHelper.tryAccess(stack, player);

            // A Player that is not a ServerPlayer still gets the ownership call above, but learns
            // nothing and keeps the item.
            if (player instanceof ServerPlayer serverPlayer) {
                // If the capability is absent the lambda is skipped, so no release is added and no
                // item is removed; when it is present, the item is removed whether or not anything
                // was learned.
                serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // Set only by the learning loop; adding the release alone does not set it.
                    boolean learnedNew = false;

                    // Add release line to cap if not already there
                    if (!cap.isHasRelease("bakuton")) {
                        cap.addRelease("bakuton");
                    }

                    // Adds jutsus to cap if not already there
                    for (String jutsu : JUTSUS) {
                        if (!cap.isTechniqueLearned(jutsu)) {
                            cap.learnTechnique(jutsu);
                            learnedNew = true;
                        }
                    }

                    // Only when something new was learned
                    if (learnedNew) {
                         // Because of this gate, a player who already knows every Bakuton jutsu
                         // gets no sync, message or sound on later absorptions; the stack is
                         // passed to the message before it is shrunk.
                         ModEvents.syncCap(serverPlayer, cap); 

                        // Action bar message that jutsu were successfully obtained
                        serverPlayer.m_5661_(
                            Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", stack.m_41786_()),
                            true
                        );

                        // Notification sound at research success
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f); 
                    }

                    // Remove one item to simulate "absorption"
                    stack.m_41774_(1);
                    
                });
            }
        }
    }

    // Carousel logic for the overlay
    public static String[] getCarouselKeys(ItemStack stack) {
        // An empty JUTSUS gives three null entries. Otherwise the stored index is reset to 0
        // (landmine) when it falls outside 0..5, and it picks the previous, current and next names
        // with wraparound.
        int size = JUTSUS.length;

        if (size == 0) {
            return new String[3];
        }

        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");

        if (idx < 0 || idx >= size) {
            idx = 0;
        }

        // Adding size before the modulo keeps left non-negative under Java's %: idx 0 gives (0 - 1
        // + 6) % 6 = 5, which is c4, with landmine in the centre and (0 + 1) % 6 = 1,
        // exploding_palm, on the right.
        int left = (idx - 1 + size) % size;
        int right = (idx + 1) % size;

        return new String[] {
                JUTSUS[left],  // [0] Left (previous)
                JUTSUS[idx],   // [1] Center (current)
                JUTSUS[right]  // [2] Right (next)
        };
    }

}
