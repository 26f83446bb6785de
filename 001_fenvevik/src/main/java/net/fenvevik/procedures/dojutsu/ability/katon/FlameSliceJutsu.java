/*
 * Toggleable fire-weapon effect tracked by a boolean flag in the player's persistent data. onStart
 * flips the flag on the server and refuses to switch it on while the main hand holds a bow,
 * crossbow or trident. While the flag is set, onTick and tickPassive drain chakra on the server
 * and clear the flag when chakra runs out, and draw flame particles near the weapon on the client.
 * The public fire_bonus and isActive give other code the configured bonus damage and the flag.
 */
package net.fenvevik.procedures.dojutsu.ability.katon;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class FlameSliceJutsu extends AbstractJutsuHandler {

    /**
     * Both onTick and tickPassive return at once while this flag is false.
     */
    public static final String KEY_ACTIVE = "FlameSlice_Active";

    /**
     * Per-tick cost; onTick charges it every tick, while tickPassive charges ten times it every
     * tenth tick.
     */
    private static double chakra()  { return ModConfiguration.KATON_FLAME_SLICE_CHAKRA_PER_TICK.get(); }

    public static float fire_bonus() {
        return ModConfiguration.KATON_FLAME_SLICE_BONUS_DAMAGE.get().floatValue();
    }

    public FlameSliceJutsu() {
        super("flame_slice");
    }

    // Toggles the effect; always returns false so no channelling starts
    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        if (!level.f_46443_) {
            boolean isActive = player.getPersistentData().m_128471_(KEY_ACTIVE);
            // Switching off does not check the held item, so the effect can be turned off whatever
            // is held.
            if (isActive) {
                player.getPersistentData().m_128379_(KEY_ACTIVE, false);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.flame_slice.deactivate"), true);
            } else {
                ItemStack mainHand = player.m_21205_();
                if (isRanged(mainHand)) {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.flame_slice.melee_only"), true);
                    return false;
                }
                player.getPersistentData().m_128379_(KEY_ACTIVE, true);
                player.getCapability(NinjaDataProvider.NINJA_DATA)
                        .ifPresent(cap -> cap.addActivePassive("katon:flame_slice"));
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.flame_slice.activate"), true);
            }
        }
        return false;
    }
    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (!player.getPersistentData().m_128471_(KEY_ACTIVE)) return;

        // A failed payment turns the effect off and also removes the passive list entry added in
        // onStart.
        if (!level.f_46443_ && !consumeChakra(player, chakra())) {
            player.getPersistentData().m_128379_(KEY_ACTIVE, false);
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .ifPresent(cap -> cap.removeActivePassive("katon:flame_slice"));
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.flame_slice.no_chakra"), true);
            return;
        }

        // Particles are drawn only on the client side, where no chakra is consumed.
        if (level.f_46443_) {
            spawnWeaponParticles(level, player);
        }
    }

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (!player.getPersistentData().m_128471_(KEY_ACTIVE)) return;

        ItemStack mainHand = player.m_21205_();
        // Switching to a ranged weapon turns the effect off with no message.
        if (isRanged(mainHand)) {
            player.getPersistentData().m_128379_(KEY_ACTIVE, false);
            return;
        }

        // Chakra is drained every 10 ticks, ten ticks' worth at a time
        if (!level.f_46443_ && player.f_19797_ % 10 == 0) {
            // With chakra() at 0.5, each payment is 5, taken on ticks where f_19797_ is a multiple
            // of 10; no check is made between payments.
            if (!consumeChakra(player, chakra() * 10)) {
                player.getPersistentData().m_128379_(KEY_ACTIVE, false);
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.flame_slice.no_chakra"), true);
                return;
            }
        }

        if (level.f_46443_) {
            spawnWeaponParticles(level, player);
        }
    }

    private void spawnWeaponParticles(Level level, Player player) {
        RandomSource rand = level.m_213780_();
        Vec3 look   = player.m_20154_();
        // The cross product with the up vector gives a sideways direction, and normalising keeps
        // the 0.4 side offset fixed whatever the pitch.
        Vec3 right  = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        double hx = player.m_20185_() + right.f_82479_ * 0.4 + look.f_82479_ * 0.5;
        // The anchor sits 0.4 to the side and 0.5 ahead of the player, 0.4 below the height from
        // m_20188_.
        double hy = player.m_20188_() - 0.4;
        double hz = player.m_20189_() + right.f_82481_ * 0.4 + look.f_82481_ * 0.5;

        // Three fire particles are scattered within 0.2 horizontally and 0.3 vertically of the
        // anchor, drifting slightly forward and upward.
        for (int i = 0; i < 3; i++) {
            double ox = (rand.m_188500_() - 0.5) * 0.4;
            double oy = (rand.m_188500_() - 0.5) * 0.6;
            double oz = (rand.m_188500_() - 0.5) * 0.4;
            level.m_7106_((ParticleOptions) ParticleInit.TECHNIQUE_FIRE.get(),
                    hx + ox, hy + oy, hz + oz,
                    look.f_82479_ * 0.02, 0.02, look.f_82481_ * 0.02);
        }
        // About one call in ten also adds one extra particle at the anchor itself.
        if (rand.m_188503_(10) == 0)
            level.m_7106_(ParticleTypes.f_123756_, hx, hy, hz, 0, 0, 0);
    }

    /**
     * Bows, crossbows and tridents count as ranged; any other item, or an empty hand, counts as
     * melee.
     */
    private boolean isRanged(ItemStack stack) {
        return stack.m_41720_() instanceof BowItem
                || stack.m_41720_() instanceof CrossbowItem
                || stack.m_41720_() instanceof TridentItem;
    }

    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(KEY_ACTIVE);
    }
}
