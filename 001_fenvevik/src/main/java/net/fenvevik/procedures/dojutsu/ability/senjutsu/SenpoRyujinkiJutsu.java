/*
 * Renders a particle dragon that grows forward from the player's eyes over successive ticks and
 * hits living entities around its head. onStart runs the base-class gates, spends nature energy,
 * and stores a tick counter plus the normalized look vector in the player's persistent data.
 * onTick reads and advances that counter, rebuilds every body part from the stored direction on
 * each call, and applies hits. onRelease deletes the four keys. The heading is frozen at start,
 * but the eye position is read every tick, so the dragon follows the player without turning with
 * them.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.core.particles.SimpleParticleType;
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
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Senpo: Ryujinki
 *
 * <p>A particle dragon extends forward from the player's eyes along the look
 * direction captured at start. Living entities near its head are damaged,
 * set on fire, slowed and knocked back.</p>
 */
public class SenpoRyujinkiJutsu extends AbstractJutsuHandler {

    /**
     * Config getters re-read their value on every call instead of caching it, so HIT_RADIUS()
     * alone is evaluated six times per tick when the hit box is built.
     */
    private static double NATURE_COST() { return ModConfiguration.SENJUTSU_SENPO_RYUJINKI_NATURE_COST.get(); }
    private static float DAMAGE() { return ModConfiguration.SENJUTSU_SENPO_RYUJINKI_DAMAGE.get().floatValue(); }
    private static double HIT_RADIUS() {
        return ModConfiguration.SENJUTSU_SENPO_RYUJINKI_HIT_RADIUS.get();
    }
    private static int DURATION_TICKS() { return ModConfiguration.SENJUTSU_SENPO_RYUJINKI_DURATION.get(); }

    /**
     * Body segments run from 6 to 49, and segment seg sits seg * SEGMENT_DIST blocks behind the
     * head, so the last body ring is 98 blocks back.
     */
    private static final int DRAGON_LENGTH = 50;
    private static final double SEGMENT_DIST = 2.0;
    /**
     * Blocks the head advances per tick: at tick 10 the head is 12 blocks ahead of the eyes. It is
     * also the reach limit for every trailing part, which appears only once tick * DRAGON_SPEED
     * covers that part's distance.
     */
    private static final double DRAGON_SPEED = 1.2;

    /**
     * Persistent-data keys written by onStart, read by onTick and removed by onRelease.
     */
    private static final String KEY_TICK = "RyujinkiTick";
    private static final String KEY_DX   = "RyujinkiDX";
    private static final String KEY_DY   = "RyujinkiDY";
    private static final String KEY_DZ   = "RyujinkiDZ";

    public SenpoRyujinkiJutsu() {
        super("senpo_ryujinki");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The block check and the f_46443_ check return before anything is charged, and energy is
        // consumed only after the learned check passes.
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // consumeNatureEnergy both tests and spends; when it returns false, no keys are written
        // and the technique does not start.
        if (!consumeNatureEnergy(player, NATURE_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        // The look vector is normalized and saved once here, so turning the head later does not
        // steer the dragon.
        Vec3 look = player.m_20154_().m_82541_();
        // Resetting the counter to 0 makes the first onTick draw the head right at the eyes, with
        // no neck or body yet.
        player.getPersistentData().m_128405_(KEY_TICK, 0);
        player.getPersistentData().m_128347_(KEY_DX, look.f_82479_);
        player.getPersistentData().m_128347_(KEY_DY, look.f_82480_);
        player.getPersistentData().m_128347_(KEY_DZ, look.f_82481_);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11880_, SoundSource.PLAYERS, 1.5F, 0.5F);

        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.senpo_ryujinki.start"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Returning before the increment means the counter only advances on calls that pass this
        // check.
        if (!(level instanceof ServerLevel sl)) return;
        // Read-then-increment: each call works with the old value, so the ticks seen here go 0, 1,
        // 2 and so on after onStart.
        int tick = player.getPersistentData().m_128451_(KEY_TICK);
        player.getPersistentData().m_128405_(KEY_TICK, tick + 1);

        // With a configured duration D, the call that sees tick D + 1 ends the technique and draws
        // nothing.
        if (tick > DURATION_TICKS()) {
            player.m_5810_();
            return;
        }

        double dx = player.getPersistentData().m_128459_(KEY_DX);
        double dy = player.getPersistentData().m_128459_(KEY_DY);
        double dz = player.getPersistentData().m_128459_(KEY_DZ);
        // dir is re-normalized from the stored components, while the raw dx and dz are reused
        // below for knockback.
        Vec3 dir = new Vec3(dx, dy, dz).m_82541_();

        // The eye is re-read every tick, so the whole dragon moves along with the player.
        Vec3 eye = player.m_146892_();

        // ── Dragon head leads ahead ──────────────────────────────────────────────
        Vec3 head = eye.m_82549_(dir.m_82490_(tick * DRAGON_SPEED));

        // Perpendicular axes
        Vec3 right = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82541_();
        // right uses only the horizontal part of dir, and its dot product with dir is -dz*dx +
        // dx*dz = 0. up = right × dir completes a frame perpendicular to dir, and every ring and
        // fin is drawn in that frame.
        Vec3 up    = right.m_82537_(dir).m_82541_();

        // ── HEAD: particle clusters at the head position ─────────────────────────
        sl.m_8767_(ParticleInit.DRAGON_HEAD.get(),
            head.f_82479_, head.f_82480_, head.f_82481_, 15, 0.4, 0.4, 0.4, 0.02);
        sl.m_8767_(ParticleInit.DRAGON_GLOW.get(),
            head.f_82479_, head.f_82480_, head.f_82481_, 10, 0.6, 0.6, 0.6, 0.02);

        // Head cross rings (2 rings for 3D effect)
        spawnRing(sl, head, right, up, 1.8, 12, 8, ParticleInit.DRAGON_HEAD.get(), 0.1);
        // Two concentric rings around the head: radius 1.8 with 12 points, and radius 1.2 with 8
        // points.
        spawnRing(sl, head, right, up, 1.2, 8,  6, ParticleInit.DRAGON_GLOW.get(), 0.08);

        // Sharp snout tip
        for (int i = 1; i <= 4; i++) {
            // Four rings step 0.7 blocks ahead of the head with radii 1.3, 1.0, 0.7 and 0.4,
            // forming a cone that points along dir.
            Vec3 snout = head.m_82549_(dir.m_82490_(i * 0.7));
            double snoutR = 1.6 - i * 0.3;
            spawnRing(sl, snout, right, up, snoutR, 6, 5, ParticleInit.DRAGON_HEAD.get(), 0.08);
        }

        // ── HORNS: two curved horns above the head ───────────────────────────────
        for (int i = 0; i < 5; i++) {
            // Each horn climbs from 1.4 to 3.6 blocks up, leans 0 to 1.2 blocks forward, and moves
            // sideways from ±0.7 to ±0.1, so the two horns converge as they rise.
            Vec3 hornL = head
                .m_82549_(right.m_82490_(-0.7 + i * 0.15))
                .m_82549_(up.m_82490_(1.4 + i * 0.55))
                .m_82549_(dir.m_82490_(i * 0.3));
            Vec3 hornR = head
                .m_82549_(right.m_82490_(0.7 - i * 0.15))
                .m_82549_(up.m_82490_(1.4 + i * 0.55))
                .m_82549_(dir.m_82490_(i * 0.3));
            sl.m_8767_(ParticleInit.DRAGON_HEAD.get(),
                hornL.f_82479_, hornL.f_82480_, hornL.f_82481_, 5, 0.1, 0.1, 0.1, 0.01);
            sl.m_8767_(ParticleInit.DRAGON_HEAD.get(),
                hornR.f_82479_, hornR.f_82480_, hornR.f_82481_, 5, 0.1, 0.1, 0.1, 0.01);
        }

        // ── NECK: thick muscular neck connecting head to body ────────────────────
        for (int seg = 1; seg <= 5; seg++) {
            // Neck rings sit 1.4 blocks apart, from 1.4 to 7.0 behind the head. The break keeps
            // the neck no longer than the distance the head has travelled: at tick 3 (3.6 blocks)
            // only the rings at 1.4 and 2.8 are drawn.
            double t = seg * SEGMENT_DIST * 0.7;
            if (t > tick * DRAGON_SPEED) break;
            Vec3 pos = head.m_82546_(dir.m_82490_(t));
            // The neck radius grows toward the body, from 1.38 at seg 1 to 2.1 at seg 5.
            double r = 1.2 + seg * 0.18;
            spawnRing(sl, pos, right, up, r, 8, 6,
                ParticleInit.DRAGON_BODY.get(), 0.08);
            spawnRing(sl, pos, right, up, r * 0.5, 5, 4,
                ParticleInit.DRAGON_GLOW.get(), 0.05);
        }

        // ── BODY: tapering serpentine body with S-curve undulation ───────────────
        for (int seg = 6; seg < DRAGON_LENGTH; seg++) {
            // The first body ring (seg 6) is 12 blocks back, so the body appears from tick 10; the
            // full length out to seg 49 (98 blocks) is reached at tick 82.
            double t = seg * SEGMENT_DIST;
            if (t > tick * DRAGON_SPEED) break;

            // The sideways offset is a sine in seg whose phase shifts with tick, so the wave
            // travels along the body. Its amplitude grows from 1.15 at seg 6 to 2.225 at seg 49,
            // and waveV adds a vertical sway of at most 0.4.
            double wave = Math.sin(seg * 0.4 - tick * 0.15) * (1.0 + seg * 0.025);
            double waveV = Math.cos(seg * 0.3 - tick * 0.12) * 0.4;

            Vec3 pos = head.m_82546_(dir.m_82490_(t))
                           .m_82549_(right.m_82490_(wave))
                           .m_82549_(up.m_82490_(waveV));

            // Tapering radius: wider in the middle, then tapering towards the tail
            double progress = seg / (double) DRAGON_LENGTH;
            double bodyR;
            // Worked values: seg 6 gives 1.76 and seg 14 gives 2.24; seg 15 to 34 stay at 2.3;
            // from seg 35 the radius falls linearly to about 0.15 at seg 49.
            if (progress < 0.3) {
                bodyR = 1.4 + progress * 3.0;        // neck -> widest point
            } else if (progress < 0.7) {
                bodyR = 2.3;                          // wide middle
            } else {
                bodyR = 2.3 * (1.0 - (progress - 0.7) / 0.3); // taper to tail
            }

            // Only segments with progress above 0.7 (seg 36 onward) drop to 6 points per ring; seg
            // 35 is exactly 0.7 and keeps 10.
            int ringPts = (progress > 0.7) ? 6 : 10;
            int ringCount = 6;
            spawnRing(sl, pos, right, up, bodyR, ringPts, ringCount,
                ParticleInit.DRAGON_BODY.get(), 0.1);

            // Glow inner ring
            if (seg % 2 == 0) {
                spawnRing(sl, pos, right, up, bodyR * 0.5, 5, 4,
                    ParticleInit.DRAGON_GLOW.get(), 0.05);
            }

            // Fins/spines on top-sides of body every 8 segments
            if (seg % 8 == 0 && progress < 0.75) {
                spawnFin(sl, pos, right, up, dir, bodyR, true, ParticleInit.DRAGON_BODY.get());
                spawnFin(sl, pos, right, up, dir, bodyR, false, ParticleInit.DRAGON_BODY.get());
            }

            // Belly underside ridge
            Vec3 belly = pos.m_82546_(up.m_82490_(bodyR * 0.9));
            sl.m_8767_(ParticleInit.DRAGON_GLOW.get(),
                belly.f_82479_, belly.f_82480_, belly.f_82481_, 4, 0.1, 0.1, 0.1, 0.01);
        }

        // ── TAIL: leads to flailing tail fan ────────────────────────────────────
        double tailStart = (DRAGON_LENGTH - 8) * SEGMENT_DIST;
        if (tailStart < tick * DRAGON_SPEED) {
            for (int i = 0; i < 8; i++) {
                // Tail points step 1.2 blocks out to 92.4, with side sway shrinking from 0.8 to
                // 0.24, and each point has the same reach check as the body.
                double t = tailStart + i * 1.2;
                if (t > tick * DRAGON_SPEED) break;
                Vec3 pos = head.m_82546_(dir.m_82490_(t))
                    .m_82549_(right.m_82490_(Math.sin(i * 0.6 - tick * 0.2) * (0.8 - i * 0.08)))
                    .m_82549_(up.m_82490_(Math.cos(i * 0.5) * 0.3));
                // Math.max keeps the radius at 0.1 or more, although with i at most 7 the formula
                // itself bottoms out at 0.11.
                double tailR = Math.max(0.1, 0.6 - i * 0.07);
                spawnRing(sl, pos, right, up, tailR, 5, 4,
                    ParticleInit.DRAGON_BODY.get(), 0.06);
            }
        }

        // ── Hit detection around head ────────────────────────────────────────────
        AABB hitBox = new AABB(
            head.f_82479_ - HIT_RADIUS(), head.f_82480_ - HIT_RADIUS(), head.f_82481_ - HIT_RADIUS(),
            head.f_82479_ + HIT_RADIUS(), head.f_82480_ + HIT_RADIUS(), head.f_82481_ + HIT_RADIUS());
        // The hit area is a cube of half-width HIT_RADIUS centred on the head and is queried every
        // tick, so an entity that stays near the head is hit on each call. The caster is excluded
        // by comparing m_20148_ values.
        level.m_6443_(LivingEntity.class, hitBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
            .forEach(e -> {
                e.f_19802_ = 0;
                e.m_6469_(level.m_269111_().m_269425_(), DAMAGE());
                e.m_20254_(3);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false, false));
                // Knockback uses the stored horizontal look components times 1.5 plus a fixed 0.4
                // upward, so every hit entity is pushed the same way wherever it stands relative
                // to the head.
                e.m_20334_(dx * 1.5, 0.4, dz * 1.5);
            });

        // The sound plays at the head's current position on ticks 0, 10, 20 and so on.
        if (tick % 10 == 0) {
            sl.m_6263_(null, head.f_82479_, head.f_82480_, head.f_82481_,
                SoundEvents.f_11893_, SoundSource.NEUTRAL, 1.2F, 0.7F);
        }
    }

    /** Spawn a ring of particles in a plane perpendicular to dir. */
    private void spawnRing(ServerLevel level, Vec3 center, Vec3 right, Vec3 up,
                           double radius, int points, int count,
                           SimpleParticleType particle, double spread) {
        // Angles are evenly spaced, so 8 points gives 45° steps. Each point is offset by
        // cos·radius along right and sin·radius along up, and count and spread apply per point, so
        // one call emits points × count particles.
        for (int i = 0; i < points; i++) {
            double angle = i * (2 * Math.PI / points);
            Vec3 offset = right.m_82490_(Math.cos(angle) * radius)
                .m_82549_(up.m_82490_(Math.sin(angle) * radius));
            level.m_8767_(particle,
                center.f_82479_ + offset.f_82479_, center.f_82480_ + offset.f_82480_, center.f_82481_ + offset.f_82481_,
                count, spread, spread, spread, 0.01);
        }
    }

    /** Spawn a fin/spine on the side of the dragon body. */
    private void spawnFin(ServerLevel level, Vec3 center, Vec3 right, Vec3 up, Vec3 dir,
                          double baseR, boolean leftSide, SimpleParticleType particle) {
        // The fin moves 0.65 per point outward past the body radius, 0.55 up and 0.25 back, making
        // a six-point spine swept toward the tail. side mirrors it across the right axis.
        double side = leftSide ? -1.0 : 1.0;
        for (int i = 0; i < 6; i++) {
            Vec3 finPos = center
                .m_82549_(right.m_82490_(side * (baseR + i * 0.65)))
                .m_82549_(up.m_82490_(i * 0.55))
                .m_82546_(dir.m_82490_(i * 0.25));
            level.m_8767_(particle, finPos.f_82479_, finPos.f_82480_, finPos.f_82481_,
                5, 0.1, 0.1, 0.1, 0.01);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Clears every key that onStart wrote.
        player.getPersistentData().m_128473_(KEY_TICK);
        player.getPersistentData().m_128473_(KEY_DX);
        player.getPersistentData().m_128473_(KEY_DY);
        player.getPersistentData().m_128473_(KEY_DZ);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.senpo_ryujinki.end"), true);
    }

    /**
     * The reported duration is 10 ticks above the configured one, while onTick's own check ends
     * the technique once the counter passes the configured value.
     */
    @Override public int getDuration() { return DURATION_TICKS() + 10; }
}
