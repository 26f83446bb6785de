/*
 * Runs a timed two-phase state kept in the stack's tag. onStart pays the start cost and sets phase
 * 0, and tickPassive advances a per-phase timer on each call. Phase 0 spawns PAPER_LEAF particles
 * that grow with progress and sends that progress to the player's client; at 40 ticks,
 * enterDispersed switches it to phase 1. Phase 1 reapplies the hidden and pass-through flags,
 * drains chakra every 20 ticks, and ends through deactivate after 200 ticks, on a failed drain, or
 * on another onStart. isActive exposes the flag to other code.
 */
package net.fenvevik.procedures.dojutsu.ability.papper;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CPaperDispersePacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Paper Disperse Jutsu
 *
 * Phase 0 - Dispersion (40 ticks / 2 sec):
 *   Player dissolves into paper leaves.
 *
 * Phase 1 - Dispersed (200 ticks / 10 sec):
 *   Player is invisible and passes through blocks.
 *   If player has paper wings equipped, flight is enabled.
 *   Chakra drain: 10 per 20 ticks.
 */
public class PaperDisperseJutsu extends AbstractJutsuHandler {

    /**
     * Taken once in onStart before any state is written, so a failed payment leaves the stack
     * untouched.
     */
    private static final double CHAKRA_COST_START = 300.0;
    /**
     * Applied in batches of CHAKRA_DRAIN times CHAKRA_DRAIN_EVERY: 0.5 x 20 = 10 chakra every 20
     * ticks.
     */
    private static final double CHAKRA_DRAIN      = 0.5;   // per tick during dispersed

    private static final int DISPERSE_TICKS  = 40;    // 2 seconds
    private static final int DISPERSED_TICKS = 200;   // 10 seconds
    private static final int CHAKRA_DRAIN_EVERY = 20; // ticks between chakra drains

    /**
     * The timer restarts at 0 on each phase change.
     */
    private static final String KEY_ACTIVE  = "PD_Active";
    private static final String KEY_PHASE   = "PD_Phase";   // 0=disperse, 1=dispersed
    private static final String KEY_TIMER   = "PD_Timer";

    public PaperDisperseJutsu() {
        super("paper_disperse");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The base check runs on both sides; only the side where level.f_46443_ is false goes on
        // past the next line.
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        // Calling again while active ends the effect early, with no refund.
        if (stack.m_41784_().m_128471_(KEY_ACTIVE)) {
            // Toggle off early
            deactivate(player, stack);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST_START)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.paper_disperse.no_chakra"), true);
            return false;
        }

        stack.m_41784_().m_128379_(KEY_ACTIVE, true);
        stack.m_41784_().m_128405_(KEY_PHASE, 0);
        stack.m_41784_().m_128405_(KEY_TIMER, 0);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.paper_disperse.start"), true);
        // Returns false even on success, because the effect advances in tickPassive rather than
        // through a held use.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // no-op
    }

    // ── Passive tick: drives disperse → dispersed ─────────────────────────────

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!stack.m_41784_().m_128471_(KEY_ACTIVE)) return;

        int phase = stack.m_41784_().m_128451_(KEY_PHASE);
        // The timer is incremented and saved before dispatch, so each phase's first tick sees 1,
        // not 0.
        int timer = stack.m_41784_().m_128451_(KEY_TIMER) + 1;
        stack.m_41784_().m_128405_(KEY_TIMER, timer);

        if (phase == 0) {
            tickDispersing(level, player, stack, timer);
        } else {
            tickDispersed(level, player, stack, timer);
        }
    }

    private void tickDispersing(Level level, Player player, ItemStack stack, int timer) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Server particles
        float progress = (float) timer / DISPERSE_TICKS;
        // Goes from 2 particles at the start to 8 at progress 1.0. For example, timer 20 gives
        // progress 0.5 and 2 + 3 = 5 particles.
        int particleCount = (int) (2 + progress * 6);
        for (int i = 0; i < particleCount; i++) {
            double ox = (serverLevel.m_213780_().m_188500_() - 0.5) * 1.2;
            // The vertical spread grows with progress, reaching up to 2 blocks at the end.
            double oy = serverLevel.m_213780_().m_188500_() * 2.0 * progress;
            double oz = (serverLevel.m_213780_().m_188500_() - 0.5) * 1.2;
            serverLevel.m_8767_(
                    ParticleInit.PAPER_LEAF.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, ox * 0.3, 0.1, oz * 0.3, 0.05);
        }

        // Client particle packet — sends progress directly, no timer sync needed
        if (player instanceof ServerPlayer sp) {
            PacketHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new S2CPaperDispersePacket(progress, false));
        }

        // At timer 40 the phase flips and the timer resets, so tickDispersed counts from 1 on the
        // next call.
        if (timer >= DISPERSE_TICKS) {
            stack.m_41784_().m_128405_(KEY_PHASE, 1);
            stack.m_41784_().m_128405_(KEY_TIMER, 0);
            enterDispersed(player, stack);
        }
    }

    private void enterDispersed(Player player, ItemStack stack) {
        // Hide player and let them pass through blocks
        player.m_6842_(true);
        player.f_19794_ = true;

        // Check if player has paper wings equipped
        boolean hasWings = !player.m_150109_().f_35975_.get(2).m_41619_()
                && player.m_150109_().f_35975_.get(2).m_41720_() == ItemInit.PAPPER_WINGS.get();

        if (hasWings) {
            // Enable flight
            player.m_150110_().f_35936_    = true;
            player.m_150110_().f_35935_  = true;
            player.m_6885_();
        }

        // Armor slots are only read here, nothing is changed
        for (int i = 0; i < 4; i++) {
            player.m_150109_().f_35975_.get(i);
        }

        // Tell client
        if (player instanceof ServerPlayer sp) {
            // Progress 1.0 with true marks the dispersed phase for the client; deactivate later
            // sends 0.0 with false.
            PacketHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new S2CPaperDispersePacket(1.0f, true));
        }

        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.paper_disperse.active"), true);
    }

    private void tickDispersed(Level level, Player player, ItemStack stack, int timer) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        player.m_6842_(true);
        player.f_19794_ = true;
        // Every 20 ticks a 40-tick effect is applied, so each one overlaps the next.
        if (timer % 20 == 0)
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false));

        if (timer % CHAKRA_DRAIN_EVERY == 0) {
            // A failed drain ends the state and returns, so no particle or end message follows.
            if (!consumeChakra(player, CHAKRA_DRAIN * CHAKRA_DRAIN_EVERY)) {
                deactivate(player, stack);
                return;
            }
        }

        // One particle every third tick leaves a light trail while dispersed.
        if (timer % 3 == 0) {
            double ox = (serverLevel.m_213780_().m_188500_() - 0.5) * 2.0;
            double oy = serverLevel.m_213780_().m_188500_() * 2.5;
            double oz = (serverLevel.m_213780_().m_188500_() - 0.5) * 2.0;
            serverLevel.m_8767_(
                    ParticleInit.PAPER_LEAF.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, ox * 0.1, 0.02, oz * 0.1, 0.02);
        }

        // Drains fall on ticks 20, 40 and so on up to 200, so the last drain happens on the tick
        // the phase ends.
        if (timer >= DISPERSED_TICKS) {
            deactivate(player, stack);
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.paper_disperse.end"), true);
        }
    }

    private void deactivate(Player player, ItemStack stack) {
        // The active flag is set to false while phase and timer are removed, so the next start
        // begins from a clean state.
        stack.m_41784_().m_128379_(KEY_ACTIVE, false);
        stack.m_41784_().m_128473_(KEY_PHASE);
        stack.m_41784_().m_128473_(KEY_TIMER);

        player.m_6842_(false);
        player.f_19794_ = false;
        // Players for whom m_7500_ is true keep their flight flags; everyone else loses both,
        // whether or not wings set them.
        if (!player.m_7500_()) {
            player.m_150110_().f_35936_   = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }

        // Zero progress with false tells the client the effect is over.
        if (player instanceof ServerPlayer sp) {
            PacketHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new S2CPaperDispersePacket(0.0f, false));
        }

        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.paper_disperse.deactivate"), true);
    }

    /** Returns true while the jutsu is active on this stack (either phase) */
    public static boolean isActive(ItemStack stack) {
        // Reads false on a stack that never had the key.
        return stack.m_41784_().m_128471_(KEY_ACTIVE);
    }
}
