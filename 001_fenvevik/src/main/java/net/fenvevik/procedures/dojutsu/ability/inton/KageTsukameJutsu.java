package net.fenvevik.procedures.dojutsu.ability.inton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Shadow Grab Jutsu — 影 · 鷲掴み (Kage Tsukame).
 *
 * Grabs a target with a shadow, lifts it into the air and slams it down.
 *
 * Activation (one-shot):
 *   - Picks the nearest living entity within range in the forward cone.
 *   - Applies upward velocity (lift power) to it and stores the target ID as the grab state.
 *   - If Kage Mane is also active, the lift is doubled.
 *
 * Slam (automatic, after the hang ticks):
 *   - Applies downward velocity and damage, both equal to the slam damage
 *     (doubled while Kage Mane is active).
 *   - Consumes no additional chakra (the grab was paid for on start).
 *
 * State is held in a static map keyed by caster UUID and advanced by
 * {@code tick(player)}.
 */
public class KageTsukameJutsu extends AbstractJutsuHandler {

    /** Per-caster grab state for a single active shadow whip. */
    private static class GrabState {
        /**
         * Entity id, not a reference, so tick() must look the target up again in the caster's
         * level and drops the grab when it is gone.
         */
        final int targetId;
        /**
         * Counts calls to tick(); incremented before any checks, so the first tick after the grab
         * sees 1.
         */
        int ticks;
        /**
         * Makes the slam fire only once even though ticks keep rising until the grab expires.
         */
        boolean slammed;
        GrabState(int targetId) {
            this.targetId = targetId;
            this.ticks = 0;
            this.slammed = false;
        }
    }

    /** Active grabs keyed by caster player UUID. */
    private static final java.util.Map<java.util.UUID, GrabState> ACTIVE = new java.util.concurrent.ConcurrentHashMap<>();

    // ── Config accessors ──────────────────────────────────────────────────────

    private static double chakra_cost() {
        return ModConfiguration.INTON_TSUKAME_CHAKRA.get();
    }

    private static float range() {
        return ModConfiguration.INTON_TSUKAME_RANGE.get().floatValue();
    }

    private static float lift_power() {
        return ModConfiguration.INTON_TSUKAME_LIFT.get().floatValue();
    }

    private static float slam_power() {
        return ModConfiguration.INTON_TSUKAME_SLAM.get().floatValue();
    }

    private static int hang_ticks() {
        return ModConfiguration.INTON_TSUKAME_HANG.get();
    }

    private static float slam_damage() {
        return ModConfiguration.INTON_TSUKAME_DAMAGE.get().floatValue();
    }

    // ── Constructor ───────────────────────────────────────────────────────────

    public KageTsukameJutsu() {
        super("kage_tsukame");
    }

    // ── AbstractJutsuHandler ──────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack jutsuStack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_)
            return false;

        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        // Find nearest target in the forward cone
        LivingEntity target = findTarget(level, player);
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_tsukame.no_target"), true);
            return false;
        }

        // Charged only after a target is found, so the no-target path above never reaches this.
        if (!consumeChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_tsukame.no_chakra"), true);
            return false;
        }

        // Apply upward lift
        boolean synergy = KageManeJutsu.isActive(player);
        // Synergy is read once at grab time; with a lift of 0.6 the target gets 1.2 while Kage
        // Mane is active.
        float liftPower = synergy ? lift_power() * 2f : lift_power();
        // Replaces only the vertical velocity and keeps the target's horizontal motion.
        target.m_20334_(target.m_20184_().f_82479_, liftPower, target.m_20184_().f_82481_);
        target.f_19864_ = true;
        // Resets fall distance so the lift itself starts from zero fall distance.
        target.f_19789_ = 0f;

        // Store grab state
        ACTIVE.put(player.m_20148_(), new GrabState(target.m_19879_()));

        // Visual: shadow tendrils at target
        if (level instanceof ServerLevel sl) {
            Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            sl.m_8767_(ParticleTypes.f_123765_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 25, 0.4, 0.3, 0.4, 0.05);
            sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.5f, 0.5f);
        }
        player.m_5661_(Component.m_237115_(synergy
                ? "tooltip.fenvevik.kage_tsukame.synergy"
                : "tooltip.fenvevik.kage_tsukame.grabbed"), true);
        // Returns false even on success, so the effect is the lift plus the tick-driven slam.
        return false; // handled; don't start hold-to-continue
    }

    /**
     * No-op: the grab is advanced by the static method {@link #tick}.
     */
    @Override
    public void onTick(Level level, Player player, ItemStack jutsuStack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack jutsuStack) {}

    @Override
    public int getDuration() { return 1; }

    // ── Global tick ───────────────────────────────────────────────────────────

    /**
     * Tick the active grab state for {@code caster}. Must be called once per
     * player-tick.
     */
    public static void tick(Player caster) {
        // Grab state is only ever written on the server, so client ticks return here.
        if (caster.m_9236_().f_46443_) return;
        GrabState state = ACTIVE.get(caster.m_20148_());
        if (state == null) return;
        state.ticks++;

        // The cast assumes the id still maps to a LivingEntity; a null result is handled just
        // below.
        LivingEntity target = (LivingEntity) caster.m_9236_().m_6815_(state.targetId);
        // A missing or dead target ends the grab early, with no slam and no refund.
        if (target == null || !target.m_6084_()) {
            ACTIVE.remove(caster.m_20148_());
            return;
        }

        // Slam phase: after hang_ticks, pull downward
        if (!state.slammed && state.ticks >= hang_ticks()) {
            state.slammed = true;
            boolean synergy = KageManeJutsu.isActive(caster);
            // The same value is used for both the downward speed and the damage, so a slam of 6
            // pushes down at 6 and deals 6.
            float slamDamage = synergy ? slam_damage() * 2f : slam_damage();
            target.m_20334_(target.m_20184_().f_82479_, -slamDamage, target.m_20184_().f_82481_);
            target.f_19864_ = true;
            target.m_6469_(caster.m_9236_().m_269111_().m_269425_(), slamDamage);

            if (caster.m_9236_() instanceof ServerLevel sl) {
                Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
                sl.m_8767_(ParticleTypes.f_123813_,
                        pos.f_82479_, pos.f_82480_, pos.f_82481_, 5, 0.3, 0.2, 0.3, 0.05);
                sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        SoundEvents.f_12313_, SoundSource.PLAYERS, 1.5f, 0.7f);
            }
        }

        // Expire after slam + 20 ticks (brief residual hold)
        if (state.ticks >= hang_ticks() + 20) {
            ACTIVE.remove(caster.m_20148_());
        }
    }

    /** Remove all pending grabs for {@code uuid}. */
    public static void clearPlayer(java.util.UUID uuid) {
        // Drops the caster's grab at once, so no slam follows.
        ACTIVE.remove(uuid);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // A cube around the eyes; the cone test below trims it, and corners reach past range().
        AABB search = new AABB(
                eye.f_82479_ - range(), eye.f_82480_ - range(), eye.f_82481_ - range(),
                eye.f_82479_ + range(), eye.f_82480_ + range(), eye.f_82481_ + range());
        return level.m_6443_(LivingEntity.class, search,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 toTarget = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0)
                            .m_82546_(eye).m_82541_();
                    // Dot of two unit vectors is the cosine of the angle, so 0.65 allows about 49
                    // degrees off the look direction.
                    return toTarget.m_82526_(look) > 0.65;  // narrower cone than Kage Nui
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
