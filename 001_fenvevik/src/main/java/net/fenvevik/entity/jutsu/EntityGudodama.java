/*
 * Moves one of up to nine owner-bound spheres, picked by slot index, through a small mode machine
 * run on the server each update. Each update looks the owner up by UUID, removes the sphere when
 * the owner is absent or dead, then dispatches on mode. Orbit slots are recomputed from the
 * owner's look direction. A nearby foreign projectile switches the sphere to INTERCEPT. Throws
 * damage living entities in a swept box, and RETURNING glides back until within 1.8 of the owner,
 * where ORBIT resumes. init must run first, and setShieldMode, setPlatformMode and
 * throwAtDirection each refuse some mode changes.
 */
package net.fenvevik.entity.jutsu;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.damage.ModDamageSources;

/**
 * 具多玉 — Gudodama (Ten-Tails spheres).
 * Up to 9 spheres owned by a player, each tracked by its slot index.
 *
 * Modes:
 *   ORBIT     — circling the player defensively
 *   SHIELD    — retracted, surrounding player in a protective sphere
 *   INTERCEPT — targeting an incoming projectile
 *   THROW     — flung toward target direction
 *   RETURNING — flying back to orbit after throw/intercept
 *   PLATFORM  — not moved by this entity's tick
 */
public class EntityGudodama extends Entity {

    // ─── Config ──────────────────────────────────────────────────────────────
    private static final double ORBIT_RADIUS_BOTTOM = 1.2;
    private static final double ORBIT_RADIUS_TOP = 0.7;
    private static final double ORBIT_HEIGHT_BOTTOM = 0.8;
    private static final double ORBIT_HEIGHT_TOP = 1.6;
    /**
     * Radius of the shield sphere, centred 0.9 above the owner's position.
     */
    private static final double SHIELD_RADIUS = 1.5;
    /**
     * Inflates the sphere's own box on every side, so the scan region is a cube, not a ball.
     */
    private static final double SCAN_RADIUS = 3.0;
    /**
     * This speed and the two below are the largest distances moved in one update.
     */
    private static final double INTERCEPT_SPEED = 2.5;
    private static final double THROW_SPEED = 3.0;
    private static final double RETURN_SPEED = 2.0;
    /**
     * Dealt once to every living entity in the sweep box of the update that hits.
     */
    private static final float THROW_DAMAGE = 50.0f;
    /**
     * Measured from the owner's current position, not from where the throw started.
     */
    private static final double MAX_THROW_DISTANCE = 40.0;

    // ─── NBT Tags ────────────────────────────────────────────────────────────
    private static final String TAG_OWNER = "OwnerUUID";
    private static final String TAG_INDEX = "SlotIndex";
    private static final String TAG_MODE = "Mode";

    // ─── State ───────────────────────────────────────────────────────────────
    @Nullable
    private UUID ownerUUID;
    /**
     * 0 to 5 select the bottom row and 6 or more the top row; the value is not range-checked, and
     * the shield layout assumes nine slots.
     */
    private int slotIndex = 0;
    private Mode mode = Mode.ORBIT;
    @Nullable
    private UUID targetProjectileUUID;
    @Nullable
    private Vec3 throwDirection;

    /**
     * Modes are saved by name, so renaming a constant makes older saved spheres fall back to ORBIT
     * when read.
     */
    public enum Mode {
        ORBIT, INTERCEPT, THROW, RETURNING, SHIELD, PLATFORM
    }

    // ─── Constructor ─────────────────────────────────────────────────────────
    public EntityGudodama(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    // ─── Init ─────────────────────────────────────────────────────────────────
    public void init(Player owner, int index) {
        this.ownerUUID = owner.m_20148_();
        this.slotIndex = index;
    }

    @Nullable
    public Player getOwner() {
        // Returns null on the client and before init. Because the player is looked up in this
        // level only, an owner elsewhere also gives null, and the update then removes the sphere.
        if (ownerUUID == null || m_9236_().f_46443_) return null;
        return m_9236_().m_46003_(ownerUUID);
    }

    public Mode getMode() {
        return mode;
    }

    public void setShieldMode(boolean active) {
        // Any other mode is overwritten, so turning the shield off while in PLATFORM or RETURNING
        // jumps straight to ORBIT.
        if (this.mode == Mode.THROW || this.mode == Mode.INTERCEPT) return;
        this.mode = active ? Mode.SHIELD : Mode.ORBIT;
    }

    public void setPlatformMode(boolean active) {
        // Platform mode is entered only from ORBIT. Leaving goes through RETURNING, so the sphere
        // glides back instead of snapping into its slot.
        if (active && this.mode == Mode.ORBIT) {
            this.mode = Mode.PLATFORM;
        } else if (!active && this.mode == Mode.PLATFORM) {
            this.mode = Mode.RETURNING;
        }
    }

    public void throwAtDirection(Vec3 direction) {
        // Throws start only from ORBIT. The direction is normalized so that THROW_SPEED is the
        // exact step length.
        if (mode != Mode.ORBIT) return;
        this.throwDirection = direction.m_82541_();
        this.mode = Mode.THROW;
    }

    // ─── Geometry ────────────────────────────────────────────────────────────

    /**
     * Base orbital angle for this slot: the spheres fan out in an arc centered
     * behind the player (180°).
     */
    private double getBaseAngle() {
        // Worked values: slot 0 gives π − π/2 = 90°, slot 2 gives 162°, slot 5 gives 270°; slots
        // 6, 7 and 8 give 120°, 180° and 240°.
        if (slotIndex < 6) {
            // bottom 6 are 36° apart, centered on 180° (behind)
            return Math.PI + (slotIndex - 2.5) * (Math.PI / 5.0);
        } else {
            // top 3 are 60° apart, centered on 180° (slot 7)
            return Math.PI + (slotIndex - 7) * (Math.PI / 3.0);
        }
    }

    /**
     * Returns this gudodama's world position while in orbit around the player.
     */
    private Vec3 getOrbitPosition(Player owner) {
        Vec3 look = owner.m_20154_();
        // horizontal direction pointing "behind" the player
        Vec3 back = new Vec3(-look.f_82479_, 0, -look.f_82481_).m_82541_();
        // Rotates back by 90° in the horizontal plane: (x, z) becomes (−z, x).
        Vec3 right = new Vec3(-back.f_82481_, 0, back.f_82479_).m_82541_();
        boolean isTop = slotIndex >= 6;
        double R = isTop ? ORBIT_RADIUS_TOP    : ORBIT_RADIUS_BOTTOM;
        double Y = isTop ? ORBIT_HEIGHT_TOP    : ORBIT_HEIGHT_BOTTOM;
        // subtract PI so the 180° base angle maps to directly behind
        double angle = getBaseAngle() - Math.PI;
        // Example: slot 7 has angle 0, so the offset is 0.7 along back; slot 0 has angle −π/2, so
        // the offset is 1.2 along −right, beside the owner.
        Vec3 offset = back.m_82490_(Math.cos(angle) * R).m_82549_(right.m_82490_(Math.sin(angle) * R));
        return new Vec3(owner.m_20185_() + offset.f_82479_, owner.m_20186_() + Y, owner.m_20189_() + offset.f_82481_);
    }

    /**
     * Returns this gudodama's world position in the spherical shield formation,
     * using a Fibonacci sphere distribution centered on the player.
     */
    private Vec3 getShieldPosition(Player owner) {
        // Fixed at nine whatever number of spheres exist, so each slot keeps the same point on the
        // sphere.
        int TOTAL = 9;
        // Spreads polar angles evenly in cosine: slot 0 gives acos(0.889) ≈ 27°, slot 4 gives 90°,
        // and slot 8 gives ≈ 153°.
        double phi = Math.acos(1.0 - 2.0 * (slotIndex + 0.5) / TOTAL);
        // Each slot turns a further π(1+√5) ≈ 10.17 rad around the vertical, so neighbouring slots
        // do not line up.
        double theta = Math.PI * (1.0 + Math.sqrt(5.0)) * slotIndex;
        double cx = owner.m_20185_() + SHIELD_RADIUS * Math.sin(phi) * Math.cos(theta);
        double cy = owner.m_20186_() + 0.9 + SHIELD_RADIUS * Math.cos(phi); // 0.9 = player body center
        double cz = owner.m_20189_() + SHIELD_RADIUS * Math.sin(phi) * Math.sin(theta);
        return new Vec3(cx, cy, cz);
    }

    // ─── Tick ─────────────────────────────────────────────────────────────────
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Mode logic runs only on the server; the client just shows the synced position.
        if (m_9236_().f_46443_) return;

        Player owner = getOwner();
        if (owner == null || !owner.m_6084_()) {
            m_146870_();
            return;
        }

        switch (mode) {
            // Positions first, then scans, so a projectile found here is chased from the next
            // update.
            case ORBIT -> { tickOrbit(owner); tickScan(owner); }
            case INTERCEPT -> tickIntercept(owner);
            case THROW -> tickThrow(owner);
            case RETURNING -> tickReturn(owner);
            case SHIELD -> { tickShield(owner); tickShieldIntercept(owner); }
            case PLATFORM -> { /* not moved here */ }
        }
    }

    // ─── Orbit ────────────────────────────────────────────────────────────────
    private void tickOrbit(Player owner) {
        Vec3 target = getOrbitPosition(owner);
        // Placed exactly on the slot each update with no easing, unlike the shield's capped step.
        m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
    }

    // ─── Scan for projectiles ─────────────────────────────────────────────────
    private void tickScan(Player owner) {
        // Excludes projectiles whose m_19749_ is the owner, so the owner's own shots are ignored.
        List<Projectile> projectiles = m_9236_().m_6443_(Projectile.class,
                m_20191_().m_82400_(SCAN_RADIUS),
                p -> !owner.equals(p.m_19749_()));

        if (projectiles.isEmpty()) return;

        // Picks the nearest projectile by distance to this sphere; only one target is tracked at a
        // time.
        projectiles.stream()
                .min((a, b) -> Double.compare(m_20270_(a), m_20270_(b)))
                .ifPresent(nearest -> {
                    this.mode = Mode.INTERCEPT;
                    this.targetProjectileUUID = nearest.m_20148_();
                });
    }

    // ─── Intercept ────────────────────────────────────────────────────────────
    private void tickIntercept(Player owner) {
        Projectile target = findProjectile();
        // A target that is gone, out of findProjectile's 19-block box, or not alive ends the
        // chase.
        if (target == null || !target.m_6084_()) {
            returnToOrbit();
            return;
        }

        moveToward(target.m_20182_(), INTERCEPT_SPEED);

        // Contact is a distance under 0.8; the projectile is removed, not deflected.
        if (m_20270_(target) < 0.8) {
            target.m_146870_();
            returnToOrbit();
        }
    }

    // ─── Throw ────────────────────────────────────────────────────────────────
    private void tickThrow(Player owner) {
        if (throwDirection == null) {
            returnToOrbit();
            return;
        }

        Vec3 step = throwDirection.m_82490_(THROW_SPEED);
        Vec3 next = m_20182_().m_82549_(step);
        // Box covering the whole path travelled this tick, so nothing between positions is skipped.
        AABB sweep = m_20191_().m_82369_(step).m_82400_(0.4);
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);

        List<LivingEntity> hits = m_9236_().m_6443_(LivingEntity.class,
                sweep,
                e -> !e.equals(owner));

        // Several entities can be hit in one update. Any hit ends the throw, and the sphere always
        // returns without continuing past.
        if (!hits.isEmpty()) {
            hits.forEach(hit -> hit.m_6469_(
                    ModDamageSources.gudodama(m_9236_()), THROW_DAMAGE));
            throwDirection = null;
            returnToOrbit();
            return;
        }

        // With the owner standing still, about 13 to 14 steps of 3.0 reach this limit.
        if (m_20270_(owner) > MAX_THROW_DISTANCE) {
            throwDirection = null;
            returnToOrbit();
        }
    }

    // ─── Return to orbit ──────────────────────────────────────────────────────
    private void tickReturn(Player owner) {
        Vec3 target = getOrbitPosition(owner);
        moveToward(target, RETURN_SPEED);
        // Orbit slots lie within 1.8 of the owner: the bottom row is √(1.2² + 0.8²) ≈ 1.44 away
        // and the top row √(0.7² + 1.6²) ≈ 1.75, so the return always reaches ORBIT before
        // settling on its slot.
        if (m_20270_(owner) < 1.8) {
            this.mode = Mode.ORBIT;
        }
    }

    // ─── Shield ───────────────────────────────────────────────────────────────
    private void tickShield(Player owner) {
        Vec3 target = getShieldPosition(owner);
        // Moves up to 0.8 per update, snapping onto the point once it is within 0.05.
        smoothMoveTo(target, 0.8);
    }

    /**
     * While in shield mode, any projectile near the gudodama gets deflected:
     * its velocity is reversed and sped up, and the gudodama's owner becomes
     * the new shooter.
     */
    private void tickShieldIntercept(Player owner) {
        m_9236_().m_6443_(Projectile.class,
                        m_20191_().m_82400_(0.6),
                        p -> !owner.equals(p.m_19749_()))
                .forEach(proj -> {
                    // Reverses and scales the velocity, for example (0, 0, 1) becomes (0, 0,
                    // −1.2). Once its shooter is the owner, the filter above skips it, so it is
                    // not reversed again on the next update.
                    proj.m_20256_(proj.m_20184_().m_82490_(-1.2));
                    proj.m_5602_(owner);
                });
    }

    // ─── Movement helpers ─────────────────────────────────────────────────────
    private void smoothMoveTo(Vec3 target, double maxSpeed) {
        Vec3 diff = target.m_82546_(m_20182_());
        // Once within 0.05 the position snaps to the target, which keeps the shield from
        // jittering.
        if (diff.m_82553_() > 0.05) {
            Vec3 move = diff.m_82541_().m_82490_(Math.min(diff.m_82553_(), maxSpeed));
            m_6034_(m_20185_() + move.f_82479_, m_20186_() + move.f_82480_, m_20189_() + move.f_82481_);
        } else {
            m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
        }
    }

    private void moveToward(Vec3 target, double speed) {
        Vec3 dir = target.m_82546_(m_20182_());
        // Within 0.05 nothing moves, so the sphere may rest up to that far from the target.
        if (dir.m_82553_() > 0.05) {
            Vec3 move = dir.m_82541_().m_82490_(Math.min(dir.m_82553_(), speed));
            m_6034_(m_20185_() + move.f_82479_, m_20186_() + move.f_82480_, m_20189_() + move.f_82481_);
        }
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────
    private void returnToOrbit() {
        // Clears only the projectile target; tickThrow clears throwDirection itself.
        this.mode = Mode.RETURNING;
        this.targetProjectileUUID = null;
    }

    @Nullable
    private Projectile findProjectile() {
        if (targetProjectileUUID == null) return null;
        // Searches a box inflated by 19 around the sphere and matches by UUID, since only the id
        // is stored between updates.
        return m_9236_().m_6443_(Projectile.class,
                        m_20191_().m_82400_(19.0),
                        p -> p.m_20148_().equals(targetProjectileUUID))
                .stream().findFirst().orElse(null);
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────
    @Override protected void m_8097_() {}

    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
        tag.m_128405_(TAG_INDEX, slotIndex);
        tag.m_128359_(TAG_MODE, mode.name());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
        slotIndex = tag.m_128451_(TAG_INDEX);
        // A missing or unknown mode name falls back to ORBIT instead of failing the load.
        try { mode = Mode.valueOf(tag.m_128461_(TAG_MODE)); }
        catch (Exception e) { mode = Mode.ORBIT; }
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }
}
