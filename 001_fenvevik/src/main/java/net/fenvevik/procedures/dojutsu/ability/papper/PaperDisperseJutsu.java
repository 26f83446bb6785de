package net.fenvevik.procedures.dojutsu.ability.papper;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * PaperDisperseJutsu - Passive: press-to-enter Paper Disperse.
 *
 * onStart:
 *   - Toggle: if already active -> deactivate.
 *   - Otherwise: consume CHAKRA_COST_START, set PD_Active = true, PD_Phase = 0.
 *   - Return false (phase transitions happen in tickPassive).
 *
 * tickPassive Phase 0 (starting, DISPERSE_TICKS):
 *   - Every tick: spawn paper-leaf particles and send the disperse visual effect.
 *   - After DISPERSE_TICKS: transition to Phase 1 (invisible, no physics,
 *     flight when papper_wings chest armor is equipped).
 *
 * tickPassive Phase 1 (active, drain):
 *   - Keep the player invisible; refresh invisibility every 20 ticks.
 *   - Drain CHAKRA_DRAIN per 20-tick interval. If drain fails -> deactivate.
 *   - Every 3 ticks: spawn paper-leaf particle around player.
 *   - After DISPERSED_TICKS -> deactivate.
 *
 * Deactivate:
 *   - Clear PD_Active, PD_Phase, PD_Timer; restore visibility and physics.
 *   - Revoke flight unless creative.
 *
 * Other handlers can query the form via PaperDisperseJutsu.isActive(player).
 */
public class PaperDisperseJutsu extends AbstractJutsuHandler {

    // -----------------------------------------------------------------------
    // Constants -- configurable at runtime via ModConfiguration
    // -----------------------------------------------------------------------
    private static double CHAKRA_COST_START() { return ModConfiguration.PAPER_DISPERSE_CHAKRA_COST.get(); }
    /**
     * This is a per-tick rate; tickDispersed charges it in 20-tick lumps.
     */
    private static double CHAKRA_DRAIN()      { return ModConfiguration.PAPER_DISPERSE_CHAKRA_DRAIN.get(); }
    private static int    DISPERSE_TICKS()    { return ModConfiguration.PAPER_DISPERSE_DISPERSE_TICKS.get(); }
    private static int    DISPERSED_TICKS()   { return ModConfiguration.PAPER_DISPERSE_DISPERSED_TICKS.get(); }
    /**
     * Keep at 20 while invisibility lasts 40 ticks, or drain and refresh fall out of step.
     */
    private static final int    CHAKRA_DRAIN_EVERY = 20;

    // NBT keys (on player)
    private static final String KEY_ACTIVE = "PD_Active";
    private static final String KEY_PHASE  = "PD_Phase";   // 0=starting, 1=active
    private static final String KEY_TIMER  = "PD_Timer";

    public PaperDisperseJutsu() {
        super("paper_disperse");
    }

    // -----------------------------------------------------------------------
    // onStart - toggle activate / deactivate
    // -----------------------------------------------------------------------
    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // The base start check must pass first; a false result ends the press before the toggle is
        // read.
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        boolean isActive = player.getPersistentData().m_128471_(KEY_ACTIVE);

        if (isActive) {
            deactivate(player, stack);
            return false;
        }

        // Consume chakra
        if (!consumeChakra(player, CHAKRA_COST_START())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.no_chakra"), true);
            return false;
        }

        // Mark active + set phase 0
        player.getPersistentData().m_128379_(KEY_ACTIVE, true);
        player.getPersistentData().m_128405_(KEY_PHASE, 0);
        // The timer resets to 0 here; tickPassive raises it before use, so the first phase-0 tick
        // sees 1.
        player.getPersistentData().m_128405_(KEY_TIMER, 0);

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.start"), true);
        return false;
    }

    // -----------------------------------------------------------------------
    // tickPassive - phase machine
    // -----------------------------------------------------------------------
    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { /* passive only */ }
    @Override public void onRelease(Level level, Player player, ItemStack stack) { /* passive only */ }

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(KEY_ACTIVE)) return;

        int phase = player.getPersistentData().m_128451_(KEY_PHASE);
        // The timer is stored before dispatch; a phase change resets it to 0 afterwards, and that
        // write wins.
        int timer = player.getPersistentData().m_128451_(KEY_TIMER) + 1;
        player.getPersistentData().m_128405_(KEY_TIMER, timer);

        if (phase == 0) {
            tickDispersing(level, player, stack, timer);
        } else {
            tickDispersed(level, player, stack, timer);
        }
    }

    // -----------------------------------------------------------------------
    // Phase 0: disperse startup
    // -----------------------------------------------------------------------
    private void tickDispersing(Level level, Player player, ItemStack stack, int timer) {
        if (!(level instanceof ServerLevel sl)) return;

        // Progress runs from 1/DISPERSE_TICKS up to 1, so particles grow from 2 to 8 per tick, for
        // example 5 at the halfway point.
        float progress = (float) timer / (float) DISPERSE_TICKS();
        // spawn paper-leaf particles expanding outward
        int particleCount = (int)(2 + progress * 6);
        for (int i = 0; i < particleCount; i++) {
            double ox = (sl.m_213780_().m_188500_() - 0.5) * 1.2;
            double oy = sl.m_213780_().m_188500_() * 2.0 * progress;
            double oz = (sl.m_213780_().m_188500_() - 0.5) * 1.2;
            sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, ox * 0.3, 0.1, oz * 0.3, 0.05);
        }

        // Disperse visual effect every tick of the startup
        if (player instanceof ServerPlayer sp) {
            PacketHandler.sendToPlayer(
                S2CVisualEffectPacket.paperDisperse(0.8f, true), (ServerPlayer) player);
        }

        // Uses >= so a timer already past a lowered config value still ends the startup phase.
        if (timer >= DISPERSE_TICKS()) {
            // complete startup, enter dispersed phase
            player.getPersistentData().m_128405_(KEY_PHASE, 1);
            player.getPersistentData().m_128405_(KEY_TIMER, 0);
            enterDispersed(player, stack);
        }
    }

    private void enterDispersed(Player player, ItemStack stack) {
        // Make player transparent
        player.m_6842_(true);
        // Turning off collision lets the player pass through blocks while dispersed; deactivate
        // turns it back on.
        player.f_19794_ = true;

        // Check if papper_wings chest armor is equipped -> give flight
        ItemStack chest = player.m_150109_().f_35975_.get(2);
        boolean hasWings = !chest.m_41619_()
                && chest.m_41720_() == ItemInit.PAPPER_WINGS.get();
        if (hasWings) {
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
            // Sends the new abilities to the client; without it the client would not know it may
            // fly.
            player.m_6885_();
        }

        // Reads each armour slot; nothing is changed
        for (int i = 0; i < 4; i++) {
            player.m_150109_().f_35975_.get(i);
        }

        if (player instanceof ServerPlayer sp) {
            PacketHandler.sendToPlayer(
                S2CVisualEffectPacket.paperDisperse(0.8f, true), (ServerPlayer) player);
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.active"), true);
    }

    // -----------------------------------------------------------------------
    // Phase 1: active drain + particles
    // -----------------------------------------------------------------------
    private void tickDispersed(Level level, Player player, ItemStack stack, int timer) {
        if (!(level instanceof ServerLevel sl)) return;

        // Reapplied every tick, so anything that turns the invisible flag or collision back on is
        // undone within a tick.
        player.m_6842_(true);
        player.f_19794_ = true;

        // Refresh invisibility every second
        if (timer % 20 == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false));
        }

        // Drain chakra every CHAKRA_DRAIN_EVERY ticks
        if (timer % CHAKRA_DRAIN_EVERY == 0) {
            // Charges 20 ticks' worth at once: at a drain of 0.5 that is 10 chakra each second,
            // and failing to pay ends the form at once.
            if (!consumeChakra(player, CHAKRA_DRAIN() * CHAKRA_DRAIN_EVERY)) {
                deactivate(player, stack);
                return;
            }
        }

        // Particle every 3 ticks
        if (timer % 3 == 0) {
            double ox = (sl.m_213780_().m_188500_() - 0.5) * 2.0;
            double oy = sl.m_213780_().m_188500_() * 2.5;
            double oz = (sl.m_213780_().m_188500_() - 0.5) * 2.0;
            sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, ox * 0.1, 0.02, oz * 0.1, 0.02);
        }

        // End the form after DISPERSED_TICKS
        if (timer >= DISPERSED_TICKS()) {
            deactivate(player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.end"), true);
        }
    }

    // -----------------------------------------------------------------------
    // deactivate - clean up
    // -----------------------------------------------------------------------
    private void deactivate(Player player, ItemStack stack) {
        player.getPersistentData().m_128379_(KEY_ACTIVE, false);
        player.getPersistentData().m_128473_(KEY_PHASE);
        player.getPersistentData().m_128473_(KEY_TIMER);

        player.m_6842_(false);
        player.f_19794_ = false;

        // Creative players keep flight; everyone else loses it even if it came from elsewhere.
        if (!player.m_7500_()) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }

        if (player instanceof ServerPlayer sp) {
            PacketHandler.sendToPlayer(
                S2CVisualEffectPacket.paperDisperse(0.8f, true), (ServerPlayer) player);
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.paper_disperse.deactivate"), true);
    }

    // -----------------------------------------------------------------------
    // isActive - query from other handlers
    // -----------------------------------------------------------------------
    public static boolean isActive(Player player) {
        // Reads only the active flag, so it is true during the startup phase too, not only once
        // dispersed.
        return player.getPersistentData().m_128471_(KEY_ACTIVE);
    }
}
