/*
 * Positions a single orb near one player, found by UUID, and runs a state machine on the server
 * tick. The orb's slot index picks its place in a two-row arc behind the player or on a nine-point
 * sphere. tickScan moves ORBIT to INTERCEPT. Every path out of INTERCEPT and THROW goes through
 * returnToOrbit to RETURNING, and RETURNING becomes ORBIT once the orb is close to its owner.
 * SHIELD and PLATFORM are entered only through the public setters. init must set the owner before
 * the first server tick, or the orb removes itself. Owner, slot and mode are the only fields
 * written to the tag.
 */
package net.fenvevik.entity;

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
import net.minecraft.world.phys.Vec3;
import net.fenvevik.damage.ModDamageSources;

/**
 * EntityGudodama — 具多魂玉球
 *
 * 每颗玉球绑定到一名玩家（主人），始终在主人附近运动。
 *
 * 运动模式：
 * ORBIT     — 在主人身后弧线排列；小范围扫描弹丸
 * INTERCEPT — 高速冲向目标弹丸并销毁
 * THROW     — 以玉球形态直线飞行，命中 50 点
 * RETURNING — 返回主人身边，切换回 ORBIT
 * SHIELD    — 移动到主人周围均匀球形阵列位置，拦截接近的弹丸
 * PLATFORM  — 平台形态，保持静止
 */
public class EntityGudodama extends Entity {

    // ── 运动参数 ─────────────────────────────────────────────────────────
    // 两排玉球（底排略远、较低，顶排略近、较高），沿主人身后弧线分布
    private static final double ORBIT_RADIUS_BOTTOM = 1.2;  // 底排弧半径（更远）
    private static final double ORBIT_RADIUS_TOP    = 0.7;  // 顶排弧半径（更近）
    private static final double ORBIT_HEIGHT_BOTTOM = 0.8;  // 底排高度
    private static final double ORBIT_HEIGHT_TOP    = 1.6;  // 顶排高度
    private static final double SHIELD_RADIUS       = 1.5;  // 球形护盾半径
    private static final double SCAN_RADIUS         = 3.0;  // 扫描拦截半径
    /**
     * The speeds are the most distance, in blocks, that the orb covers in one tick while in that
     * mode.
     */
    private static final double INTERCEPT_SPEED     = 2.5;
    private static final double THROW_SPEED         = 3.0;
    private static final double RETURN_SPEED        = 2.0;
    private static final float  THROW_DAMAGE        = 50.0f;
    /**
     * A throw ends once the orb is more than this far from its owner, measured from the owner and
     * not from the launch point.
     */
    private static final double MAX_THROW_DISTANCE  = 40.0;

    private static final String TAG_OWNER  = "OwnerUUID";
    private static final String TAG_INDEX  = "SlotIndex";
    private static final String TAG_MODE   = "Mode";

    // ── 状态 ─────────────────────────────────────────────────────────────
    public enum Mode { ORBIT, INTERCEPT, THROW, RETURNING, SHIELD, PLATFORM }

    @Nullable private UUID ownerUUID;
    private int slotIndex = 0;
    private Mode mode = Mode.ORBIT;
    /**
     * Set by tickScan and cleared by returnToOrbit. It is not saved, so a reloaded INTERCEPT orb
     * finds no target and goes to RETURNING.
     */
    @Nullable private UUID targetProjectileUUID;
    /**
     * Holds a unit vector only during THROW. It is not saved either, so a reloaded THROW orb also
     * goes to RETURNING.
     */
    @Nullable private Vec3 throwDirection;

    public EntityGudodama(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    // ── 初始化 ────────────────────────────────────────────────────────────

    public void init(Player owner, int index) {
        // Without this call ownerUUID stays null, getOwner returns null, and the first server tick
        // removes the orb.
        this.ownerUUID = owner.m_20148_();
        this.slotIndex = index;
    }

    @Nullable
    public Player getOwner() {
        // The owner is looked up by UUID on every call and only on the server. On the client this
        // always returns null.
        if (ownerUUID != null && !m_9236_().f_46443_) {
            return m_9236_().m_46003_(ownerUUID);
        }
        return null;
    }

    public Mode getMode() { return mode; }

    /** 切换护盾绕飞模式 */
    public void setShieldMode(boolean active) {
        // Calls are ignored during THROW and INTERCEPT. Switching off from any other mode,
        // including PLATFORM or RETURNING, snaps to ORBIT. Switching on from PLATFORM goes
        // straight to SHIELD.
        if (mode == Mode.THROW || mode == Mode.INTERCEPT) return;
        this.mode = active ? Mode.SHIELD : Mode.ORBIT;
    }

    /** 切换平台形态模式 */
    public void setPlatformMode(boolean active) {
        // PLATFORM can be entered only from ORBIT and left only to RETURNING. Every other
        // combination leaves the mode unchanged.
        if (active && mode == Mode.ORBIT) {
            this.mode = Mode.PLATFORM;
        } else if (!active && mode == Mode.PLATFORM) {
            this.mode = Mode.RETURNING;
        }
    }

    /** 以玉球形态直线飞向目标方向 */
    public void throwAtDirection(Vec3 direction) {
        // Only an orbiting orb can be thrown. The direction is normalised, so its length does not
        // change the speed.
        if (mode != Mode.ORBIT) return;
        this.throwDirection = direction.m_82541_();
        this.mode = Mode.THROW;
    }

    // ── 位置计算 ──────────────────────────────────────────────────────────

    /** slot 对应的弧基角（slot 0-5 为底排，6-8 为顶排） */
    private double getBaseAngle() {
        // 底排 slot 0-5 均分这片弧，每侧 3 颗
        if (slotIndex < 6) return Math.PI + (slotIndex - 2.5) * (Math.PI / 5);  // 底排
        else               return Math.PI + (slotIndex - 7)   * (Math.PI / 3);  // 顶排（±π/3 不越弧）
    }

    /**
     * 主人身后 180° 弧线轨道位置：
     * - 底排弧略远略低
     * - 顶排弧略近略高（高低错落，更有层次）
     */
    private Vec3 getOrbitPosition(Player owner) {
        Vec3 look     = owner.m_20154_();
        // back is the owner's look direction flattened onto the horizontal and reversed, and right
        // is back rotated 90 degrees about the vertical.
        Vec3 back     = new Vec3(-look.f_82479_, 0, -look.f_82481_).m_82541_();
        Vec3 right    = new Vec3(-back.f_82481_, 0, back.f_82479_).m_82541_();
        boolean isTop = slotIndex >= 6;
        double radius = isTop ? ORBIT_RADIUS_TOP    : ORBIT_RADIUS_BOTTOM;
        double height = isTop ? ORBIT_HEIGHT_TOP    : ORBIT_HEIGHT_BOTTOM;
        // Bottom slots 0–5 map to −90, −54, −18, 18, 54 and 90 degrees. Top slots 6–8 map to −60,
        // 0 and 60 degrees. Slot 7 sits straight behind the owner: 0.7 back and 1.6 up.
        double arcAngle = getBaseAngle() - Math.PI;   // -90° ~ +90°
        // cos weights the backward axis and sin the sideways one. Slot 0 gives cos 0 and sin −1,
        // which places it 1.2 blocks to the owner's side rather than behind.
        Vec3 offset = back.m_82490_(Math.cos(arcAngle) * radius)
                .m_82549_(right.m_82490_(Math.sin(arcAngle) * radius));
        return new Vec3(owner.m_20185_() + offset.f_82479_,
                owner.m_20186_() + height,
                owner.m_20189_() + offset.f_82481_);
    }

    /** 护盾模式球形阵列——Fibonacci 球面均匀分布 */
    private Vec3 getShieldPosition(Player owner) {
        // phi steps the nine slots from about 27 degrees off vertical (slot 0, acos 0.889) to
        // about 153 degrees (slot 8). Only slots 0–8 keep the acos argument within −1 to 1.
        double phi   = Math.acos(1.0 - 2.0 * (slotIndex + 0.5) / 9);
        // theta advances by π(1+√5), about 222.5 degrees per slot, which spreads neighbouring
        // slots around the vertical axis.
        double theta = Math.PI * (1 + Math.sqrt(5)) * slotIndex;
        return new Vec3(
                owner.m_20185_() + SHIELD_RADIUS * Math.sin(phi) * Math.cos(theta),
                owner.m_20186_() + 0.9 + SHIELD_RADIUS * Math.cos(phi),
                owner.m_20189_() + SHIELD_RADIUS * Math.sin(phi) * Math.sin(theta));
    }

    // ── 每帧更新 ──────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All movement and state changes happen on the server. The client runs only the parent
        // tick.
        if (m_9236_().f_46443_) return;

        Player owner = getOwner();
        // The orb removes itself once its owner cannot be found or m_6084_() is false.
        if (owner == null || !owner.m_6084_()) { m_146870_(); return; }

        switch (mode) {
            // An orbiting orb is snapped straight to its slot each tick, then scans. If the scan
            // finds a target, the mode changes to INTERCEPT and motion starts on the next tick.
            case ORBIT     -> { tickOrbit(owner); tickScan(owner); }
            case INTERCEPT -> tickIntercept(owner);
            case THROW     -> tickThrow(owner);
            case RETURNING -> tickReturn(owner);
            case SHIELD    -> { tickShield(owner); tickShieldIntercept(owner); }
            case PLATFORM  -> { /* 平台形态下静止等待 */ }
        }
    }

    private void tickOrbit(Player owner) {
        Vec3 target = getOrbitPosition(owner);
        this.m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
    }

    private void tickScan(Player owner) {
        // Searches the orb's box grown by 3 blocks and skips any projectile whose m_19749_() is
        // the owner. The closest projectile by m_20270_ becomes the target.
        List<Projectile> nearby = m_9236_().m_6443_(Projectile.class,
                this.m_20191_().m_82400_(SCAN_RADIUS),
                p -> !owner.equals(p.m_19749_()));
        if (nearby.isEmpty()) return;
        nearby.stream()
                .min((a, b) -> Double.compare(this.m_20270_(a), this.m_20270_(b)))
                .ifPresent(p -> {
                    this.mode = Mode.INTERCEPT;
                    this.targetProjectileUUID = p.m_20148_();
                });
    }

    private void tickIntercept(Player owner) {
        Projectile target = findProjectile();
        // If the target cannot be found, or m_6084_() is false, the orb gives up and returns.
        if (target == null || !target.m_6084_()) { returnToOrbit(); return; }
        moveToward(target.m_20182_(), INTERCEPT_SPEED);
        // Within 0.8 blocks the projectile is removed and the orb returns.
        if (this.m_20270_(target) < 0.8) {
            target.m_146870_();
            returnToOrbit();
        }
    }

    private void tickThrow(Player owner) {
        if (throwDirection == null) { returnToOrbit(); return; }
        Vec3 step = throwDirection.m_82490_(THROW_SPEED);
        Vec3 next = this.m_20182_().m_82549_(step);
        // Hits are gathered from the box swept over this tick's 3-block step, padded by 0.4,
        // before the move. This keeps fast movement from passing over a target.
        List<LivingEntity> hits = m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82369_(step).m_82400_(0.4), e -> !e.equals(owner));
        this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        if (!hits.isEmpty()) {
            // Every living entity in the swept box takes 50 damage, not just the first one. The
            // throw then ends.
            hits.forEach(h -> h.m_6469_(ModDamageSources.gudodama(m_9236_()), THROW_DAMAGE));
            throwDirection = null;
            returnToOrbit();
            return;
        }
        if (this.m_20270_(owner) > MAX_THROW_DISTANCE) { throwDirection = null; returnToOrbit(); }
    }

    private void tickReturn(Player owner) {
        Vec3 target = getOrbitPosition(owner);
        moveToward(target, RETURN_SPEED);
        // ORBIT is reached when the orb is within 1.8 blocks of the owner itself, not of its slot.
        // The next ORBIT tick then snaps it into place.
        if (this.m_20270_(owner) < 1.8) this.mode = Mode.ORBIT;
    }

    private void tickShield(Player owner) {
        // Shield slots are approached at up to 0.8 blocks per tick.
        smoothMoveTo(getShieldPosition(owner), 0.8);
    }

    /** 护盾模式：拦截靠近的弹丸——反向弹回并将其归属改为主人 */
    private void tickShieldIntercept(Player owner) {
        // Only projectiles within 0.6 of the orb's box are affected. After m_5602_(owner), the
        // owner filter excludes a deflected projectile, so it is reversed only once.
        List<Projectile> nearby = m_9236_().m_6443_(Projectile.class,
                this.m_20191_().m_82400_(0.6),
                p -> !owner.equals(p.m_19749_()));
        nearby.forEach(p -> {
            // Velocity is reversed and scaled by 1.2. For example, (0, 0, 1) becomes (0, 0, −1.2).
            p.m_20256_(p.m_20184_().m_82490_(-1.2));
            p.m_5602_(owner);
        });
    }

    // ── 工具 ──────────────────────────────────────────────────────────────

    /** 平滑追踪到目标位置 */
    private void smoothMoveTo(Vec3 target, double maxSpeed) {
        Vec3 diff = target.m_82546_(this.m_20182_());
        // Each step is capped at maxSpeed. Within 0.05 blocks the orb snaps exactly onto the
        // target, so it does not jitter there.
        if (diff.m_82553_() > 0.05) {
            Vec3 step = diff.m_82541_().m_82490_(Math.min(diff.m_82553_(), maxSpeed));
            this.m_6034_(this.m_20185_() + step.f_82479_,
                         this.m_20186_() + step.f_82480_,
                         this.m_20189_() + step.f_82481_);
        } else {
            this.m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
        }
    }

    /**
     * Works like smoothMoveTo but without the final snap. Example: a target 3 blocks away at speed
     * 2.5 is reached in two ticks, 2.5 then 0.5.
     */
    private void moveToward(Vec3 target, double speed) {
        Vec3 diff = target.m_82546_(this.m_20182_());
        if (diff.m_82553_() > 0.05) {
            Vec3 step = diff.m_82541_().m_82490_(Math.min(diff.m_82553_(), speed));
            this.m_6034_(this.m_20185_() + step.f_82479_,
                         this.m_20186_() + step.f_82480_,
                         this.m_20189_() + step.f_82481_);
        }
    }

    private void returnToOrbit() {
        this.mode = Mode.RETURNING;
        // Only the projectile target is cleared here. Callers clear throwDirection themselves.
        this.targetProjectileUUID = null;
    }

    @Nullable
    private Projectile findProjectile() {
        if (targetProjectileUUID == null) return null;
        // Looks only within 19 blocks of the orb's box, so a target that moves farther away counts
        // as lost.
        return m_9236_().m_6443_(Projectile.class,
                this.m_20191_().m_82400_(19),
                p -> p.m_20148_().equals(targetProjectileUUID))
                .stream().findFirst().orElse(null);
    }

    // ── Entity 覆写 ───────────────────────────────────────────────────────

    @Override protected void m_8097_() {}
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }

    // ── NBT 存取 ──────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        // Mode is stored by enum name, and the owner is written only when set.
        if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
        tag.m_128405_(TAG_INDEX, slotIndex);
        tag.m_128359_(TAG_MODE, mode.name());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
        slotIndex = tag.m_128451_(TAG_INDEX);
        // A missing or unknown mode string falls back to ORBIT instead of failing the load.
        try { mode = Mode.valueOf(tag.m_128461_(TAG_MODE)); } catch (Exception e) { mode = Mode.ORBIT; }
    }
}
