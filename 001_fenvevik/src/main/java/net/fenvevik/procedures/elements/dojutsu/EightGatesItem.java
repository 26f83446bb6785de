/*
 * Absorbs an Eight Gates item into a ServerPlayer's NinjaDataProvider capability: on each
 * inventory tick where level.f_46443_ is false, it calls SwordOwnershipHelper.tryAccess, adds the
 * "eight_gates" release and all eight names in JUTSUS, then removes one item from the stack. When
 * a gate was newly learned it calls ModEvents.syncCap and plays a sound at the player, with no
 * message call. JUTSUS sets the gate order, HANDLERS and ICONS map each name to its handler and
 * texture, and getCarouselKeys uses the stack's "SelectedJutsuIndex" to pick neighbouring names.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDeathJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDiscoveryJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfEpiphaniesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfHealingJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLimitJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLivesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfMiracleJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfPainJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EightGatesItem extends Item implements IJutsus {

    /**
     * Hands out the shared JUTSUS array itself, so callers see the same order that the learning
     * loop and the carousel see.
     */
    @Override
    public String[] getJutsuName() {
        return JUTSUS;
    }

    // Public, shared list of Eight Gates jutsus
    public static final String[] JUTSUS = {
            "gateofdiscovery",
            "gateofhealing",
            "gateoflives",
            "gateofpain",
            "gateoflimit",
            "gateofepiphanies",
            "gateofmiracle",
            "gateofdeath"
    };

    // Public, shared map of gate jutsu handlers
    public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "gateofdiscovery", new GateOfDiscoveryJutsu(),
            "gateofhealing", new GateOfHealingJutsu(),
            "gateoflives", new GateOfLivesJutsu(),
            "gateofpain", new GateOfPainJutsu(),
            "gateoflimit", new GateOfLimitJutsu(),
            "gateofepiphanies", new GateOfEpiphaniesJutsu(),
            "gateofmiracle", new GateOfMiracleJutsu(),
            "gateofdeath", new GateOfDeathJutsu());

    // Public, shared map of jutsu icons
    public static final Map<String, ResourceLocation> ICONS = Map.of(
            "gateofdiscovery", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/gates_jutsu_1.png"),
            "gateofhealing", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/gates_jutsu_2.png"),
            "gateoflives", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/gates_jutsu_3.png"),
            "gateofpain", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/gates_jutsu_4.png"),
            "gateoflimit", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/gates_jutsu_5.png"),
            "gateofepiphanies", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/gates_jutsu_6.png"),
            "gateofmiracle", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/gates_jutsu_7.png"),
            "gateofdeath", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/gates_jutsu_8.png"));

    // Carousel logic for overlay
    public static String[] getCarouselKeys(ItemStack stack) {
        // Returns three names around the stored index, wrapping at both ends of JUTSUS; an empty
        // list would give three null entries.
        int size = JUTSUS.length;
        if (size == 0)
            return new String[3];

        int idx = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Any index outside 0..7 falls back to gateofdiscovery.
        if (idx < 0 || idx >= size)
            idx = 0;

        // idx 3 gives left (3 - 1 + 8) % 8 = 2 (gateoflives), gateofpain in the centre, and right
        // (3 + 1) % 8 = 4 (gateoflimit). At idx 0, the added size makes left 7 (gateofdeath)
        // instead of the -1 that Java's % would give.
        int left = (idx - 1 + size) % size;
        int right = (idx + 1) % size;

        return new String[] { JUTSUS[left], JUTSUS[idx], JUTSUS[right] };
    }

    public EightGatesItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The ServerPlayer pattern both filters the entity and supplies the type that
        // ModEvents.syncCap takes; any other entity, or the f_46443_ side, is left alone.
        if (!level.f_46443_ && entity instanceof ServerPlayer serverPlayer) {

            // Sets owner as morph runs
            SwordOwnershipHelper.tryAccess(stack, serverPlayer);

            // With no capability the lambda is skipped, so neither the release nor the gates are
            // added and no item is removed.
            serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Set only by the learning loop; adding the release does not set it.
                boolean learnedNew = false;

                // Add release line to cap if not already there
                if (!cap.isHasRelease("eight_gates")) {
                    cap.addRelease("eight_gates");
                }

                // Add all eight gates jutsu’s to cap if not already there
                for (String jutsu : JUTSUS) {
                    if (!cap.isTechniqueLearned(jutsu)) {
                        cap.learnTechnique(jutsu);
                        learnedNew = true;
                    }
                }

                // Only when something new was learned
                if (learnedNew) {
                    // Runs at most once per tick, after the loop has recorded every gate, so it
                    // sees all gates added in this pass.
                    ModEvents.syncCap(serverPlayer, cap);

                    // Notification sound at research success
                    level.m_6263_(null, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(),
                            SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                }

                // Remove exactly ONE item from stack (shapeless absorb)
                stack.m_41774_(1);
            });
        }
    }

}
