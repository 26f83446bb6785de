package net.fenvevik.procedures.dojutsu.ability.katon;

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
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Katon Fuuka — Flame Slice
 *
 * A toggled weapon-infusion technique.
 * While active it drains chakra and shows fire particles at the player's weapon hand.
 *
 * Activation : press with a melee weapon (ranged weapons are refused).
 * Deactivation: press again, switch to a ranged weapon, or run out of chakra.
 *
 * NBT key on the Katon ItemStack itself:
 *   "FlameSlice_Active" : boolean — whether the slice is currently infused.
 */
public class FlameSliceJutsu extends AbstractJutsuHandler {

    /**
     * NBT key shared by onStart, onTick, tickPassive and isActive; renaming it drops the stored
     * state on existing stacks.
     */
    public static final String KEY_ACTIVE = "FlameSlice_Active";
    /** Chakra drained per tick while active. */
    private static final double CHAKRA_PER_TICK = 0.25;

    /** Bonus fire damage for hits while the slice is active. */
    public static final float BONUS_FIRE_DAMAGE = 4.0f;

    public FlameSliceJutsu() {
        super("flame_slice");
    }

    // ----------------------------------------------------------------
    // onStart — toggle the active state
    // ----------------------------------------------------------------

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;

        // The toggle runs on the server only; the client learns the flag through the synced stack
        // tag.
        if (!level.f_46443_) {
            boolean isActive = stack.m_41784_().m_128471_(KEY_ACTIVE);

            if (isActive) {
                // Deactivate
                stack.m_41784_().m_128379_(KEY_ACTIVE, false);
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.flame_slice.deactivate"), true);
            } else {
                // Only activate when holding a melee weapon
                ItemStack mainHand = player.m_21205_();
                if (isRanged(mainHand)) {
                    player.m_5661_(
                            Component.m_237115_("tooltip.fenvevik.flame_slice.melee_only"), true);
                    // Refusing leaves the flag unset, so nothing drains chakra or shows particles.
                    return false;
                }
                stack.m_41784_().m_128379_(KEY_ACTIVE, true);
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.flame_slice.activate"), true);
            }
        }
        // Always false, so even a successful toggle never starts a hold phase; onTick only works
        // while the flag is set.
        return false; // no hold phase
    }

    // ----------------------------------------------------------------
    // onTick — drain passive chakra and spawn weapon particles
    // ----------------------------------------------------------------

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // A missing flag reads as false, so a stack with no tag does nothing here.
        if (!stack.m_41784_().m_128471_(KEY_ACTIVE)) return;

        if (!level.f_46443_) {
            // Drains 0.25 per tick while held; running dry turns the flag off at once, so the next
            // tick returns early.
            if (!consumeChakra(player, CHAKRA_PER_TICK)) {
                // No chakra — auto-deactivate
                stack.m_41784_().m_128379_(KEY_ACTIVE, false);
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.flame_slice.no_chakra"), true);
                return;
            }
        }

        // Particles are client-only because level.f_46443_ marks the client side here.
        if (level.f_46443_) {
            spawnWeaponParticles(level, player);
        }
    }

    /**
     * Runs while the jutsu is not held and drains in batches of 10 ticks.
     */
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (!stack.m_41784_().m_128471_(KEY_ACTIVE)) return;

        ItemStack mainHand = player.m_21205_();
        // Checked on both sides before any drain, so switching to a ranged item clears the flag
        // with no chakra charged.
        if (isRanged(mainHand)) {
            // Auto-deactivate when switching to ranged weapon
            stack.m_41784_().m_128379_(KEY_ACTIVE, false);
            return;
        }

        // f_19797_ % 10 == 0 fires once per 10 ticks, charging 0.25 × 10 = 2.5 at once.
        if (!level.f_46443_ && player.f_19797_ % 10 == 0) {
            // Every 10 ticks drain the chakra for those 10 ticks at once
            if (!consumeChakra(player, CHAKRA_PER_TICK * 10)) {
                stack.m_41784_().m_128379_(KEY_ACTIVE, false);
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
        Vec3 look = player.m_20154_();
        // Right-hand position: offset right of look vector
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        double hx = player.m_20185_() + right.f_82479_ * 0.4 + look.f_82479_ * 0.5;
        // Eye height minus 0.4 puts the particles about at hand level.
        double hy = player.m_20188_() - 0.4;
        double hz = player.m_20189_() + right.f_82481_ * 0.4 + look.f_82481_ * 0.5;

        for (int i = 0; i < 3; i++) {
            // Random jitter within ±0.2 blocks sideways and ±0.3 vertically around the hand point.
            double ox = (rand.m_188500_() - 0.5) * 0.4;
            double oy = (rand.m_188500_() - 0.5) * 0.6;
            double oz = (rand.m_188500_() - 0.5) * 0.4;
            level.m_7106_(ParticleInit.TECHNIQUE_FIRE.get(),
                    hx + ox, hy + oy, hz + oz,
                    look.f_82479_ * 0.02, 0.02, look.f_82481_ * 0.02);
        }
        // Occasional extra particle
        if (rand.m_188503_(10) == 0) {
            level.m_7106_(ParticleTypes.f_123756_, hx, hy, hz, 0, 0, 0);
        }
    }

    // ----------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------

    private boolean isRanged(ItemStack stack) {
        return stack.m_41720_() instanceof BowItem
            || stack.m_41720_() instanceof CrossbowItem
            || stack.m_41720_() instanceof TridentItem;
    }

    /**
     * Returns true if the Katon ItemStack has the FlameSlice active flag set.
     */
    public static boolean isActive(ItemStack katonStack) {
        // m_41782_ is checked first so an untagged stack reports false without creating a tag
        // through m_41784_.
        return katonStack.m_41782_() && katonStack.m_41784_().m_128471_(KEY_ACTIVE);
    }
}
