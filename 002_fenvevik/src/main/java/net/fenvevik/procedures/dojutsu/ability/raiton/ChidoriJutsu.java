/*
 * Runs Chidori as a charge-then-activate ability whose state lives on the item stack under the
 * TAG_ keys. onStart either cancels an active Chidori or zeroes the charge count. onTick records
 * how long the use has lasted and sends hand aura packets. onRelease activates only when at least
 * MIN_CHARGE ticks were recorded and the chakra is paid. tickPassive then counts TAG_TIMER down
 * once per call, refreshes the Speed effect, aura and loop sound, and deactivates when the timer
 * runs out.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CChidoriAuraPacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Chidori—charge up 2 s, then activate a 10 s window. While active the
 * player gets Speed III as an indicator that the Chidori state is active.
 *
 * When active, also sends an aura at the player's hand every 2 ticks.
 */
public class ChidoriJutsu extends AbstractJutsuHandler {

    /** Chakra consumed on activation */
    private static final double CHAKRA_COST = 1600.0;
    /**
     * Compared with the last ticksUsed from onTick: a release at 39 ticks reports low_charge,
     * while at 40 or more it tries to pay CHAKRA_COST.
     */
    private static final int    MIN_CHARGE  = 40;      // 2 s minimum
    /**
     * Written to TAG_TIMER on activation. tickPassive decrements before it tests, so a fresh 200
     * gives 199 active calls (199 down to 1), and the next call hits 0 and deactivates.
     */
    private static final int    ACTIVE_DURATION = 200; // 10 s in ticks

    public static final float BONUS_DAMAGE   = 60.0f;
    public static final int   SLOWNESS_TICKS = 60;   // 3 s
    public static final int   SLOWNESS_AMP   = 2;    // Slowness III

    public static final String TAG_ACTIVE = "CHIDORI_ACTIVE";
    public static final String TAG_TIMER  = "CHIDORI_TIMER";
    private static final String TAG_CHARGE = "CHIDORI_Charge";

    public ChidoriJutsu() { super("chidori"); }

    // ── Invocation ────────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!super.onStart(world, player, stack)) return false;
        // A use while TAG_ACTIVE is set works as a toggle and never starts a new charge. It
        // returns false on both sides, but only the side where f_46443_ is false clears the state.
        if (stack.m_41784_().m_128471_(TAG_ACTIVE)) {
            // Already active — right-click cancels
            if (!world.f_46443_) {
                deactivate(player, stack);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.deactivate"), true);
            }
            return false;
        }
        if (!world.f_46443_) {
            // Resetting to 0 stops a count left from an earlier use from letting a quick release
            // pass the MIN_CHARGE check.
            stack.m_41784_().m_128405_(TAG_CHARGE, 0);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;
        // Overwritten every tick, so the stored value is the latest ticksUsed, which onRelease
        // reads.
        stack.m_41784_().m_128405_(TAG_CHARGE, ticksUsed);
        // Aura build-up visual every 2 ticks while charging
        if (ticksUsed % 2 == 0 && player instanceof ServerPlayer sp) {
            // Sent only to the casting player at their position, on even ticksUsed values, so
            // every other tick while charging.
            PacketHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new S2CChidoriAuraPacket(
                    S2CChidoriAuraPacket.Type.HAND, player.m_20182_()));
        }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (!world.f_46443_) {
            // Read and then removed, so a later release without new ticks does not see this count
            // again.
            int charged = stack.m_41784_().m_128451_(TAG_CHARGE);
            stack.m_41784_().m_128473_(TAG_CHARGE);

            if (charged >= MIN_CHARGE) {
                // Chakra is spent only after the charge check passes; a failed payment leaves the
                // stack inactive and only reports no_chakra.
                if (consumeChakra(player, CHAKRA_COST)) {
                    stack.m_41784_().m_128379_(TAG_ACTIVE, true);
                    // Chidori boot-up sound (volume 1, pitch 1.2)
                    world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundInit.CHIDORI.get(), SoundSource.PLAYERS, 1.0f, 1.2f);
                    stack.m_41784_().m_128405_(TAG_TIMER, ACTIVE_DURATION);
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.ready"), true);
                } else {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.no_chakra"), true);
                }
            } else {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.low_charge"), true);
            }
        }
        // Runs on both sides after the stack was updated, whatever the outcome.
        super.onRelease(world, player, stack);
    }

    // ── Passive tick ──────────────────────────────────────────────────────────

    /**
     * Server-side tick of the active state; counts down the timer and ends it on expiry.
     */
    public void tickPassive(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        if (!stack.m_41784_().m_128471_(TAG_ACTIVE)) return;

        // Worked case: with 200 stored, this call uses 199; the call that reads 1 yields 0,
        // deactivates and reports expired.
        int timer = stack.m_41784_().m_128451_(TAG_TIMER) - 1;
        if (timer <= 0) {
            deactivate(player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.chidori.expired"), true);
            return;
        }
        // Stored back only while still positive. The Speed effect given next lasts 3 ticks, so it
        // must be refreshed on every call and fades about 3 ticks after calls stop; deactivate
        // removes it at once.
        stack.m_41784_().m_128405_(TAG_TIMER, timer);
        // Continuous Speed III as active-state marker
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19596_, 3, 2, false, false, false));
        // Send aura visual every 2 ticks at the player's hand
        if (timer % 2 == 0 && player instanceof ServerPlayer sp) {
            // Keyed on timer parity, and the timer drops by 1 per call, so the aura goes out every
            // other call.
            PacketHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new S2CChidoriAuraPacket(
                    S2CChidoriAuraPacket.Type.HAND, player.m_20182_()));
        }
        // Chidori background loop (every 40 ticks, quieter volume 0.5)
        if (timer % 40 == 0) {
            // With timer values 199 down to 1, this plays at 160, 120, 80 and 40, four times per
            // activation, at half volume and a higher pitch than the boot sound.
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundInit.CHIDORI.get(), SoundSource.PLAYERS, 0.5f, 1.5f);
        }
    }

    /**
     * Sets the flag to false rather than removing it, drops the timer and strips the Speed effect;
     * both the right-click cancel and expiry use it.
     */
    private static void deactivate(Player player, ItemStack stack) {
        stack.m_41784_().m_128379_(TAG_ACTIVE, false);
        stack.m_41784_().m_128473_(TAG_TIMER);
        player.m_21195_(MobEffects.f_19596_);
    }

    // ── Static helpers ────────────────────────────────────────────────────────

    public static boolean isActive(ItemStack stack) {
        // Checks m_41782_ first, so the flag is not read when that returns false.
        return stack.m_41782_() && stack.m_41784_().m_128471_(TAG_ACTIVE);
    }

    /**
     * Deactivates the jutsu and removes the Speed effect.
     */
    public static void consumeActivation(Player player, ItemStack stack) {
        // Does the same three steps as deactivate, but is public and sends no message.
        stack.m_41784_().m_128379_(TAG_ACTIVE, false);
        stack.m_41784_().m_128473_(TAG_TIMER);
        player.m_21195_(MobEffects.f_19596_);
    }
}
