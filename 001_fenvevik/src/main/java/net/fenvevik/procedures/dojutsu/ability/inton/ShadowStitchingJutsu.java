package net.fenvevik.procedures.dojutsu.ability.inton;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
 * 影 · 縫 · 影縫之術 (Shadow Stitching Technique) — Inton · S Class
 *
 * Channeled projectile: charges up over a configurable charge window then fires
 * shadow threads at all living entities within a scaled cone.
 * On hit, each targeted entity is paralysed via Slowness 255 + Weakness 255.
 *
 * Charge scaling:
 *   - Range: shadow space detection grows with charge from the minimum to the maximum range
 *   - Cone: 60° half-angle at minimum charge, widening to 90° at full charge
 *
 * Chakra:
 *   - Flat cost at jutsu activation
 *   - Continuous drain during charge (forces release if chakra depletes)
 *
 * Key behaviour:
 *   - All entities within cone get paralysed (multi-target)
 */
public class ShadowStitchingJutsu extends AbstractJutsuHandler {

    /** Cone cosine at minimum charge (fires narrow). */
    private static final double MIN_CONE_COS = 0.5;   // ~60 degrees half-angle
    /** Cone cosine at full charge (fires wide). */
    private static final double MAX_CONE_COS = 0.0;   // ~90 degrees half-angle

    public ShadowStitchingJutsu() {
        super("shadow_stitching");
    }

    // ── Config accessors ──────────────────────────────────────────────────────

    /** One-shot chakra cost on activation. */
    private static double chakra_start() {
        // Truncated to a whole number before use, so a configured 12.7 costs 12.
        return ModConfiguration.INTON_SHADOW_CHAKRA_COST.get().intValue();
    }

    /** Chakra drain per tick during charge. */
    private static double chakra_per_tick() {
        Object val = ModConfiguration.INTON_SHADOW_CHAKRA_TICK.get();
        // Falls back to 1.2 per tick when the config value is not a Number.
        if (val instanceof Number) return ((Number) val).doubleValue();
        return 1.2;
    }

    /** Minimum charge ticks counted when firing. */
    private static int min_charge() {
        return ModConfiguration.INTON_SHADOW_MIN_TICKS.get();
    }

    /** Ticks needed to reach max charge tier and range. */
    private static int max_charge() {
        return ModConfiguration.INTON_SHADOW_MAX_TICKS.get();
    }

    /** Minimum detection range in blocks. */
    private static float min_range() {
        return ModConfiguration.INTON_SHADOW_MIN_RANGE.get().floatValue();
    }

    /** Maximum detection range in blocks at full charge. */
    private static float max_range() {
        return ModConfiguration.INTON_SHADOW_MAX_RANGE.get().floatValue();
    }

    /** Paralysis duration in ticks. */
    private static int effect_tick() {
        return ModConfiguration.INTON_SHADOW_PARALAYZE_TICKS.get();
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

        if (!consumeChakra(player, chakra_start())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.shadow_stitching.no_chakra"), true);
            return false;
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.shadow_stitching.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack jutsuStack, int ticksUsed) {
        if (level.f_46443_)
            return;

        // Drain chakra per tick (using 5-tick batches to avoid per-tick overhead)
        if (ticksUsed % 5 == 0) {
            // Running dry calls onRelease, so the threads still fire at whatever charge was
            // reached, and ends the charge as letting go of C does.
            if (!consumeChakra(player, chakra_per_tick() * 5)) {
                // Out of chakra mid-charge — force release
                onRelease(level, player, jutsuStack);
                player.getPersistentData().m_128379_("CHARGING", false);
                return;
            }
        }

        // Charge glow particles
        float progress = Math.min(1f, ticksUsed / (float) max_charge());
        if (level instanceof ServerLevel sl) {
            // Gather particles around the caster
            sl.m_8767_(ParticleTypes.f_123765_,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                (int)(3 + 8 * progress), 0.5, 0.1, 0.5, 0.02);
        }

        // Show charge tier in action bar every 10 ticks
        if (ticksUsed % 10 == 0) {
            // Tier grows with charge: with max_charge 60, tick 30 shows 3 and tick 60 or later
            // shows 5.
            int tier = getTargetCount(ticksUsed);
            player.m_5661_(Component.m_237110_("tooltip.fenvevik.shadow_stitching.charging_n", tier), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack jutsuStack) {
        if (level.f_46443_)
            return;

        // The held time is the charge ticks counted while the key is held.
        int chargedTicks = player.getPersistentData().m_128451_("JutsuChargeTicks");

        // Clamped so a quick tap still fires at min_charge and holding past the window gains
        // nothing.
        chargedTicks = Math.max(min_charge(), Math.min(max_charge(), chargedTicks));
        fireThreads(level, player, chargedTicks);
    }

    @Override
    public int getDuration() {
        // Actual charge time is determined by how long the key is held
        return 80; // 4 seconds max charge window
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    private void fireThreads(Level level, Player player, int chargedTicks) {
        float progress = Math.min(1f, chargedTicks / (float) max_charge());
        // Linear between the two ranges; with 4 and 12 blocks and half charge, reach is 8.
        float range = min_range() + (max_range() - min_range()) * progress;
        // Cone gets wider as charge increases (cos decreases toward 0)
        double coneCos = MIN_CONE_COS + (MAX_CONE_COS - MIN_CONE_COS) * progress;

        Vec3 origin = player.m_146892_();
        Vec3 look = player.m_20154_();

        AABB searchBox = new AABB(
            origin.f_82479_ - range, origin.f_82480_ - range, origin.f_82481_ - range,
            origin.f_82479_ + range, origin.f_82480_ + range, origin.f_82481_ + range);

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, searchBox, e -> {
            if (!e.m_6084_()) return false;
            if (e.m_20148_().equals(player.m_20148_())) return false;
            Vec3 toEntity = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0)
                .m_82546_(origin).m_82541_();
            // Uses >= here, unlike the strict > in the single-target searches, so an entity
            // exactly on the edge is included.
            return toEntity.m_82526_(look) >= coneCos;
        });

        if (targets.isEmpty()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.shadow_stitching.no_target"), true);
            return;
        }

        // Visual — draw a trail to each target
        if (level instanceof ServerLevel sl) {
            // Effects and damage are applied inside this loop, so they only happen in a
            // ServerLevel.
            for (LivingEntity target : targets) {
                Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
                drawLine(sl, origin, targetCenter);

                // Apply paralysis: Slowness 255 + Weakness 255 — whole body freezes
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, effect_tick(), 255, false, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, effect_tick(), 255, false, false, true));
                // Small damage for feedback
                target.m_6469_(level.m_269111_().m_269425_(), 4.0f);
                // Impact burst at each target
                sl.m_8767_(ParticleTypes.f_123765_,
                    targetCenter.f_82479_, targetCenter.f_82480_, targetCenter.f_82481_,
                    15, 0.3, 0.3, 0.3, 0.05);
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0f, 0.5f);
        }

        player.m_5661_(Component.m_237110_("tooltip.fenvevik.shadow_stitching.hit", targets.size()), true);
    }

    /** Draw a simple particle line between two points using ServerLevel.m_8767_. */
    private static void drawLine(ServerLevel sl, Vec3 from, Vec3 to) {
        Vec3 dir = to.m_82546_(from);
        double len = dir.m_82553_();
        // Fixed 0.8-block spacing, so a 4-block line gets 5 particles.
        Vec3 step = dir.m_82541_().m_82490_(0.8);
        // Truncated, so a line shorter than 0.8 blocks draws nothing and the far end is not
        // reached.
        int steps = (int)(len / 0.8);
        for (int i = 0; i < steps; i++) {
            Vec3 p = from.m_82549_(step.m_82490_(i));
            // m_8767_(particle, x, y, z, count, xOff, yOff, zOff, speed)
            sl.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private static int getTargetCount(int ticks) {
        float progress = Math.min(1f, ticks / (float) max_charge());
        // 1 at min, up to 5 at full charge
        return 1 + (int)(progress * 4);
    }
}
