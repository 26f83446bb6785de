/*
 * Runs a channelled dragon attack over many ticks. onStart charges nature energy and stores a zero
 * tick counter and the unit look direction in the stack's tag. Each onTick reads and advances that
 * counter, draws the dragon as particle rings along the stored direction from the player's current
 * eye, and hits living entities near the head. onRelease removes the four tag keys. onTick depends
 * on state that only onStart writes, so onStart must run first for the same stack.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/** Senpo: Ryujinki — releases a dragon of chakra that travels forward, damaging what it hits. */
public class SenpoRyujinkiJutsu extends AbstractJutsuHandler {

    private static final double NATURE_COST   = 350.0;
    /**
     * Bounds the body loop to segments 6 to 49, and is the divisor that turns seg into progress
     * along the body.
     */
    private static final int    DRAGON_LENGTH = 50;
    private static final double SEGMENT_DIST  = 2.0;
    /**
     * The head moves this many blocks per tick. A piece t blocks behind the head is drawn only
     * once tick * DRAGON_SPEED reaches t, so the body grows out over time.
     */
    private static final double DRAGON_SPEED  = 1.2;
    private static final float  DAMAGE        = 20.0F;
    private static final double HIT_RADIUS    = 4.0;

    private static final int    DURATION_TICKS = 120; // 6 seconds max
    /**
     * These keys are shared by onStart, onTick and onRelease. Each key must match in all three
     * places for the state to be handed on.
     */
    private static final String KEY_TICK = "RyujinkiTick";
    private static final String KEY_DX   = "RyujinkiDX";
    private static final String KEY_DY   = "RyujinkiDY";
    private static final String KEY_DZ   = "RyujinkiDZ";

    public SenpoRyujinkiJutsu() { super("senpo_ryujinki"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeNatureEnergy(player, NATURE_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }
        Vec3 look = player.m_20154_().m_82541_();
        // Writing 0 here means every cast starts the head at the eye, whatever value an earlier
        // run left behind.
        stack.m_41784_().m_128405_(KEY_TICK, 0);
        stack.m_41784_().m_128347_(KEY_DX, look.f_82479_);
        stack.m_41784_().m_128347_(KEY_DY, look.f_82480_);
        stack.m_41784_().m_128347_(KEY_DZ, look.f_82481_);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11880_, SoundSource.PLAYERS, 1.5F, 0.5F);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_ryujinki.start"), true);
        // Only the success path returns true, and it does so after writing the state that onTick
        // reads.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (!(level instanceof ServerLevel sl)) return;
        // The incremented value is stored before any other work, while this tick uses the old
        // value, so the first onTick after onStart draws tick 0.
        int tick = stack.m_41784_().m_128451_(KEY_TICK);
        stack.m_41784_().m_128405_(KEY_TICK, tick + 1);

        // With DURATION_TICKS at 120, tick 121 is the first tick that ends the run. It calls
        // player.m_5810_ and then draws and damages nothing.
        if (tick > DURATION_TICKS) { player.m_5810_(); return; }

        double dx = stack.m_41784_().m_128459_(KEY_DX);
        double dy = stack.m_41784_().m_128459_(KEY_DY);
        double dz = stack.m_41784_().m_128459_(KEY_DZ);
        // The direction is fixed at cast time, but the origin is the player's current eye. The
        // dragon therefore moves with the player while keeping its heading. At tick 100, for
        // example, the head is 120 blocks out.
        Vec3 dir = new Vec3(dx, dy, dz).m_82541_();
        Vec3 eye = player.m_146892_();
        // dragon head at front
        Vec3 head = eye.m_82549_(dir.m_82490_(tick * DRAGON_SPEED));

        // ── Coordinate frame ──────────────────────────────────────────────
        Vec3 right = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82541_();
        // right is the horizontal perpendicular (-z, 0, x) of dir, and up is built from right and
        // dir. Together they form the plane in which every ring is drawn. right has length only
        // when dir has a horizontal part.
        Vec3 up    = right.m_82537_(dir).m_82541_();

        // ── Head (t=0): big bulbous tip ───────────────────────────────────
        sl.m_8767_((SimpleParticleType)ParticleInit.DRAGON_HEAD.get(),
                head.f_82479_, head.f_82480_, head.f_82481_, 15, 0.4, 0.4, 0.4, 0.02);
        sl.m_8767_((SimpleParticleType)ParticleInit.DRAGON_GLOW.get(),
                head.f_82479_, head.f_82480_, head.f_82481_, 10, 0.6, 0.6, 0.6, 0.02);
        // Head outer shell — wide flared
        spawnRing(sl, head, right, up, 1.8, 12, 8, (SimpleParticleType)ParticleInit.DRAGON_HEAD.get(), 0.1);
        spawnRing(sl, head, right, up, 1.2,  8, 6, (SimpleParticleType)ParticleInit.DRAGON_GLOW.get(), 0.08);
        // Snout taper
        for (int i = 1; i <= 4; i++) {
            // Four rings sit ahead of the head, 0.7 to 2.8 blocks forward, and shrink from 1.3 to
            // 0.4 in radius.
            Vec3 snout = head.m_82549_(dir.m_82490_(i * 0.7));
            double snoutR = 1.6 - i * 0.3;
            spawnRing(sl, snout, right, up, snoutR, 6, 5, (SimpleParticleType)ParticleInit.DRAGON_HEAD.get(), 0.08);
        }
        // Horns — right and left
        for (int i = 0; i < 5; i++) {
            // Each horn step moves 0.15 inward, 0.55 up and 0.3 forward. The left horn runs from
            // -0.7 to -0.1 across, the right one mirrors it, and both rise from 1.4 to 3.6 above
            // the head.
            Vec3 hornL = head.m_82549_(right.m_82490_(-0.7 + i * 0.15)).m_82549_(up.m_82490_(1.4 + i * 0.55)).m_82549_(dir.m_82490_(i * 0.3));
            Vec3 hornR = head.m_82549_(right.m_82490_( 0.7 - i * 0.15)).m_82549_(up.m_82490_(1.4 + i * 0.55)).m_82549_(dir.m_82490_(i * 0.3));
            sl.m_8767_((SimpleParticleType)ParticleInit.DRAGON_HEAD.get(),
                    hornL.f_82479_, hornL.f_82480_, hornL.f_82481_, 5, 0.1, 0.1, 0.1, 0.01);
            sl.m_8767_((SimpleParticleType)ParticleInit.DRAGON_HEAD.get(),
                    hornR.f_82479_, hornR.f_82480_, hornR.f_82481_, 5, 0.1, 0.1, 0.1, 0.01);
        }

        // ── Neck (segments 1–5): narrow ──────────────────────────────────
        for (int seg = 1; seg <= 5; seg++) {
            // Neck rings sit 1.4 to 7.0 blocks behind the head. The loop breaks at the first ring
            // farther back than the head has travelled; at tick 3, which is 3.6 blocks, only
            // segments 1 and 2 are drawn.
            double t = seg * SEGMENT_DIST * 0.7;
            if (t > tick * DRAGON_SPEED) break;
            Vec3 pos = head.m_82546_(dir.m_82490_(t));
            // The neck radius widens from 1.38 at segment 1 to 2.1 at segment 5.
            double r = 1.2 + seg * 0.18;
            spawnRing(sl, pos, right, up, r, 8, 6, (SimpleParticleType)ParticleInit.DRAGON_BODY.get(), 0.08);
            spawnRing(sl, pos, right, up, r * 0.5, 5, 4, (SimpleParticleType)ParticleInit.DRAGON_GLOW.get(), 0.05);
        }

        // ── Body (segments 6–49): wide sinuous S-curve ───────────────────
        for (int seg = 6; seg < DRAGON_LENGTH; seg++) {
            // Body segments sit 12 to 98 blocks back. The whole body shows from tick 82 on,
            // because 82 * 1.2 = 98.4 covers the last segment.
            double t = seg * SEGMENT_DIST;
            if (t > tick * DRAGON_SPEED) break;

            // Sinuous body offset
            double wave  = Math.sin(seg * 0.4 - tick * 0.15) * (1.0 + seg * 0.025);
            double waveV = Math.cos(seg * 0.3 - tick * 0.12)  * 0.4;
            Vec3 pos = head.m_82546_(dir.m_82490_(t))
                    .m_82549_(right.m_82490_(wave))
                    .m_82549_(up.m_82490_(waveV));

            // progress runs from 0.12 to 0.98. The radius grows from 1.76 at seg 6 to 2.24 at seg
            // 14, holds at 2.3 from seg 15, and from seg 35 falls linearly to about 0.15 at seg
            // 49.
            double progress = (double) seg / DRAGON_LENGTH;
            double bodyR;
            // Wide thick middle, tapers to point at tail
            if (progress < 0.3)      bodyR = 1.4 + progress * 3.0;
            else if (progress < 0.7) bodyR = 2.3;
            else                     bodyR = 2.3 * (1.0 - (progress - 0.7) / 0.3);

            // Segments past 70 percent, from about seg 36 on, use 6 ring points instead of 10.
            int ringPts = progress > 0.7 ? 6 : 10;
            int ringCount = 6;
            spawnRing(sl, pos, right, up, bodyR, ringPts, ringCount, (SimpleParticleType)ParticleInit.DRAGON_BODY.get(), 0.1);

            if (seg % 2 == 0) {
                spawnRing(sl, pos, right, up, bodyR * 0.5, 5, 4, (SimpleParticleType)ParticleInit.DRAGON_GLOW.get(), 0.05);
            }

            // Side fins every 8 segments
            if (seg % 8 == 0 && progress < 0.75) {
                spawnFin(sl, pos, right, up, dir, bodyR, true,  (SimpleParticleType)ParticleInit.DRAGON_BODY.get());
                spawnFin(sl, pos, right, up, dir, bodyR, false, (SimpleParticleType)ParticleInit.DRAGON_BODY.get());
            }
            // Belly glow below the body
            Vec3 belly = pos.m_82546_(up.m_82490_(bodyR * 0.9));
            sl.m_8767_((SimpleParticleType)ParticleInit.DRAGON_GLOW.get(),
                    belly.f_82479_, belly.f_82480_, belly.f_82481_, 4, 0.1, 0.1, 0.1, 0.01);
        }

        // ── Tail: thin swaying tip that tapers off ───────────────────────
        double tailStart = 84.0;
        // The tail covers 84 to 92.4 blocks behind the head, inside the body's 12 to 98 range. It
        // first appears around tick 71, when tick * 1.2 passes 84, and its radius shrinks from 0.6
        // to 0.11.
        if (tailStart < tick * DRAGON_SPEED) {
            for (int i = 0; i < 8; i++) {
                double t = tailStart + i * 1.2;
                if (t > tick * DRAGON_SPEED) break;
                Vec3 pos = head.m_82546_(dir.m_82490_(t))
                        .m_82549_(right.m_82490_(Math.sin(i * 0.6 - tick * 0.2) * (0.8 - i * 0.08)))
                        .m_82549_(up.m_82490_(Math.cos(i * 0.5) * 0.3));
                double tailR = Math.max(0.1, 0.6 - i * 0.07);
                spawnRing(sl, pos, right, up, tailR, 5, 4, (SimpleParticleType)ParticleInit.DRAGON_BODY.get(), 0.06);
            }
        }

        // ── Damage check ──────────────────────────────────────────────────
        AABB hitBox = new AABB(head.f_82479_ - HIT_RADIUS, head.f_82480_ - HIT_RADIUS,
                               head.f_82481_ - HIT_RADIUS, head.f_82479_ + HIT_RADIUS,
                               head.f_82480_ + HIT_RADIUS, head.f_82481_ + HIT_RADIUS);
        // Runs on every tick, for every living entity other than the caster inside an 8-block cube
        // centred on the head. Each entity's f_19802_ is set to 0 before the DAMAGE call. The
        // entity then gets the call with 3, a 60-tick effect at amplifier 2, and a push of 1.5
        // times the stored x and z with 0.4 upward.
        level.m_6443_(LivingEntity.class, hitBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .forEach(e -> {
                    e.f_19802_ = 0;
                    e.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
                    e.m_20254_(3);
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false, false));
                    e.m_20334_(dx * 1.5, 0.4, dz * 1.5);
                });

        // The sound plays at the head on ticks 0, 10, and so on up to 120.
        if (tick % 10 == 0) {
            sl.m_6263_(null, head.f_82479_, head.f_82480_, head.f_82481_,
                    SoundEvents.f_11893_, SoundSource.NEUTRAL, 1.2F, 0.7F);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Removes all four keys that onStart wrote.
        stack.m_41784_().m_128473_(KEY_TICK);
        stack.m_41784_().m_128473_(KEY_DX);
        stack.m_41784_().m_128473_(KEY_DY);
        stack.m_41784_().m_128473_(KEY_DZ);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_ryujinki.end"), true);
    }

    /**
     * Spaces points positions evenly around center in the right-up plane, with an angle step of
     * 2π/points, which is 45 degrees for 8 points. Each position requests count particles jittered
     * by spread, so a body ring with 10 points and count 6 asks for 60 particles.
     */
    private void spawnRing(ServerLevel level, Vec3 center, Vec3 right, Vec3 up, double radius,
                            int points, int count, SimpleParticleType particle, double spread) {
        for (int i = 0; i < points; i++) {
            double angle = i * (Math.PI * 2 / points);
            Vec3 offset = right.m_82490_(Math.cos(angle) * radius)
                    .m_82549_(up.m_82490_(Math.sin(angle) * radius));
            level.m_8767_(particle,
                    center.f_82479_ + offset.f_82479_,
                    center.f_82480_ + offset.f_82480_,
                    center.f_82481_ + offset.f_82481_,
                    count, spread, spread, spread, 0.01);
        }
    }

    private void spawnFin(ServerLevel level, Vec3 center, Vec3 right, Vec3 up, Vec3 dir,
                           double baseR, boolean leftSide, SimpleParticleType particle) {
        // leftSide true gives side -1, which is the negative right direction. Six points step 0.65
        // outward from baseR, 0.55 up and 0.25 back along dir, forming a fin that sweeps backward.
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

    /**
     * Ten ticks more than DURATION_TICKS, which makes 130.
     */
    @Override public int getDuration() { return DURATION_TICKS + 10; }
}
