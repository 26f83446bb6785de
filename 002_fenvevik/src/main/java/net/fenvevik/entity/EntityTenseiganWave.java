/*
 * Sends a cone-shaped wave forward in a fixed direction at three blocks per tick on the server. On
 * each tick it moves, widens in proportion to the distance traveled, removes blocks in a disc
 * across its front, and damages each living entity inside that disc once. Width and direction pass
 * through synced entity data on every tick, so clients, which do no movement, can draw particles
 * in the same disc. The wave removes itself on the first tick that starts with traveled at or
 * beyond coneLength. Settings come from init and are saved and restored through NBT, while the set
 * of entities already hit is kept only in memory.
 */
package net.fenvevik.entity.jutsu;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * EntityTenseiganWave — cone wave projectile.
 *
 *   - Cone widens as it travels.
 *   - Damages + destroys blocks in the same sweep (simpler single-pass).
 *   - Owner immune.
 *   - Discards once it has traveled coneLength blocks.
 */
public class EntityTenseiganWave extends Entity {

    /**
     * Step length per tick; traveled grows by this amount, so with the default length of 8 the
     * wave moves three times (3, 6, 9) and is removed on the fourth tick.
     */
    private static final double SPEED = 3.0;

    // ── NBT tags ────────────────────────────────────────────────────────────
    private static final String TAG_OWNER      = "OwnerUUID";
    private static final String TAG_LENGTH     = "ConeLength";
    private static final String TAG_HALF_WIDTH = "HalfWidth";
    private static final String TAG_MAX_DAMAGE = "MaxDamage";
    private static final String TAG_MIN_DAMAGE = "MinDamage";
    private static final String TAG_TRAVELED   = "Traveled";
    private static final String TAG_DIR_X      = "DirX";
    private static final String TAG_DIR_Y      = "DirY";
    private static final String TAG_DIR_Z      = "DirZ";

    // ── Synced to clients for particles ─────────────────────────────────────
    private static final EntityDataAccessor<Float> DATA_WIDTH =
        SynchedEntityData.m_135353_(EntityTenseiganWave.class, EntityDataSerializers.f_135029_);
    /**
     * Direction components are synced as separate floats because the client needs the axis to
     * orient its particle disc.
     */
    private static final EntityDataAccessor<Float> DATA_DIR_X =
        SynchedEntityData.m_135353_(EntityTenseiganWave.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_DIR_Y =
        SynchedEntityData.m_135353_(EntityTenseiganWave.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_DIR_Z =
        SynchedEntityData.m_135353_(EntityTenseiganWave.class, EntityDataSerializers.f_135029_);

    // ── State ────────────────────────────────────────────────────────────────
    @Nullable private UUID ownerUUID;
    /**
     * These defaults apply only when init is not called; init replaces all four settings.
     */
    private double coneLength  = 8.0;
    private double halfWidth   = 2.0;
    private float  maxDamage   = 30f;
    private float  minDamage   = 8f;
    private double traveled    = 0.0;
    /**
     * Made unit length by init; on the client it is overwritten from synced data every tick.
     */
    private Vec3   direction   = new Vec3(0, 0, 1);

    /**
     * UUIDs already hit; the damage query filters them out, so an entity caught by several slices
     * is damaged only once while this instance lives.
     */
    private final Set<UUID> damagedEntities = new HashSet<>();

    public EntityTenseiganWave(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        // Turns off built-in physics and gravity; position changes only through the manual step in
        // the tick.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Direction is normalized here; halfWidth is the radius the cone reaches once traveled equals
     * coneLength.
     */
    public void init(Player owner, Vec3 spawnPos, Vec3 direction,
                      double coneLength, double halfWidth,
                      float maxDamage, float minDamage) {
        this.ownerUUID  = owner.m_20148_();
        this.direction  = direction.m_82541_();
        this.coneLength = coneLength;
        this.halfWidth  = halfWidth;
        this.maxDamage  = maxDamage;
        this.minDamage  = minDamage;
        this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
    }

    // ── Ticking ──────────────────────────────────────────────────────────────
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Clients only draw particles and return before any movement, block removal or damage.
        if (this.m_9236_().f_46443_) { spawnConeParticles(); return; }

        // Checked before moving, so the final move can overshoot coneLength by up to one step.
        if (traveled >= coneLength) { this.m_146870_(); return; }

        Vec3 step    = direction.m_82490_(SPEED);
        Vec3 newPos  = this.m_20182_().m_82549_(step);
        this.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
        traveled += SPEED;
        // Width grows linearly and is capped at halfWidth: with halfWidth 2 and length 8, the
        // widths after the three steps are 0.75, 1.5 and 2.
        this.f_19804_.m_135381_(DATA_WIDTH, (float)(halfWidth * Math.min(traveled / coneLength, 1.0)));
        this.f_19804_.m_135381_(DATA_DIR_X, (float) direction.f_82479_);
        this.f_19804_.m_135381_(DATA_DIR_Y, (float) direction.f_82480_);
        this.f_19804_.m_135381_(DATA_DIR_Z, (float) direction.f_82481_);

        // Runs after the move so the slice is taken at the new front.
        processSlice();
    }

    private void processSlice() {
        Vec3 front = this.m_20182_();

        // Destroy blocks in the current cross-section
        double widthAtFront = halfWidth * Math.min(traveled / coneLength, 1.0);
        // right and up are unit vectors perpendicular to the travel direction, built from cross
        // products with world up; together they span the cross-section disc.
        Vec3 right = direction.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 up    = right.m_82537_(direction).m_82541_();

        // The search bound is one block wider than the rounded-up width, and cells whose offset
        // (dr, dy) lies farther than widthAtFront from the axis are skipped: width 1.5 keeps the 3
        // × 3 square where dr² + dy² ≤ 2.25.
        int w = (int) Math.ceil(widthAtFront) + 1;
        for (int dy = -w; dy <= w; dy++) {
            for (int dr = -w; dr <= w; dr++) {
                for (int dr2 = -w; dr2 <= w; dr2++) {
                    right.m_82490_(dr).m_82549_(up.m_82490_(dy));
                    double lateral = Math.sqrt(dr * dr + dy * dy);
                    if (lateral > widthAtFront) continue;
                    // The offset is mapped back to world space along right and up, then rounded
                    // down to a block position.
                    BlockPos pos = BlockPos.m_274561_(
                        front.f_82479_ + right.f_82479_ * dr + up.f_82479_ * dy,
                        front.f_82480_ + right.f_82480_ * dr + up.f_82480_ * dy,
                        front.f_82481_ + right.f_82481_ * dr + up.f_82481_ * dy);
                    destroyBlock(pos);
                    break;
                }
            }
        }

        // Damage entities in the slice
        Player owner = getOwner();
        // The query box is the entity's bounding box grown by the width plus one; it pre-filters
        // dead entities, the owner and earlier hits, and the exact disc test follows.
        List<LivingEntity> targets = this.m_9236_().m_6443_(
            LivingEntity.class,
            this.m_20191_().m_82400_(widthAtFront + 1),
            e -> e.m_6084_()
              && (owner == null || !e.m_20148_().equals(owner.m_20148_()))
              && !damagedEntities.contains(e.m_20148_())
        );
        for (LivingEntity target : targets) {
            // Vector from the front to the target's mid-height; its components along right and up
            // give the distance from the cone axis.
            Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(front);
            double lateral = Math.sqrt(
                toTarget.m_82526_(right) * toTarget.m_82526_(right)
              + toTarget.m_82526_(up)    * toTarget.m_82526_(up));
            if (lateral > widthAtFront) continue;
            // Falloff is linear, from maxDamage on the axis to minDamage at the edge, with a
            // zero-width guard: with 30 and 8, width 1.5 and lateral 0.75, falloff 0.5 gives 30 −
            // 22 × 0.5 = 19.
            double falloff = widthAtFront > 0 ? lateral / widthAtFront : 0;
            float damage = (float)(maxDamage - (maxDamage - minDamage) * falloff);
            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), damage);
            // Recorded right after the damage so later slices skip this entity.
            damagedEntities.add(target.m_20148_());
        }
    }

    private void destroyBlock(BlockPos pos) {
        // Positions outside the level's height limits are ignored.
        if (pos.m_123342_() < this.m_9236_().m_141937_()
                || pos.m_123342_() > this.m_9236_().m_151558_()) return;
        BlockState state = this.m_9236_().m_8055_(pos);
        // Air and the two listed block types are left in place.
        if (state.m_60795_()
                || state.m_60713_(Blocks.f_50752_)
                || state.m_60713_(Blocks.f_50375_)) return;
        // Clears the block to air with update flag 3, which notifies neighbours and clients.
        this.m_9236_().m_7731_(pos,
            Blocks.f_50016_.m_49966_(), 3);
    }

    // ── Particles ────────────────────────────────────────────────────────────
    private void spawnConeParticles() {
        // On the client the direction comes from synced data, not from init or NBT.
        direction  = new Vec3(this.f_19804_.m_135370_(DATA_DIR_X),
            this.f_19804_.m_135370_(DATA_DIR_Y), this.f_19804_.m_135370_(DATA_DIR_Z));
        Vec3 right = direction.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 up    = right.m_82537_(direction).m_82541_();
        double widthAtFront = this.f_19804_.m_135370_(DATA_WIDTH);
        // Particle count grows with width, 12 per block plus 4, so width 1.5 gives 22.
        int count = (int)(widthAtFront * 12) + 4;
        for (int i = 0; i < count; i++) {
            double angle  = this.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
            // Random points inside the disc of the current width, each emitting one particle
            // drifting along the direction and one stationary particle.
            double radius = this.m_9236_().f_46441_.m_188500_() * widthAtFront;
            Vec3 offset   = right.m_82490_(Math.cos(angle) * radius)
                                 .m_82549_(up.m_82490_(Math.sin(angle) * radius));
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                this.m_20185_() + offset.f_82479_,
                this.m_20186_() + offset.f_82480_,
                this.m_20189_() + offset.f_82481_,
                direction.f_82479_ * 0.1, direction.f_82480_ * 0.1, direction.f_82481_ * 0.1);
            this.m_9236_().m_7106_(ParticleTypes.f_123747_,
                this.m_20185_() + offset.f_82479_,
                this.m_20186_() + offset.f_82480_,
                this.m_20189_() + offset.f_82481_,
                0, 0, 0);
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────
    @Nullable
    private Player getOwner() {
        // Null on the client and when the owner is not a player in this level; no entity is then
        // excluded as owner.
        if (ownerUUID == null || this.m_9236_().f_46443_) return null;
        return this.m_9236_().m_46003_(ownerUUID);
    }

    @Override protected void m_8097_() {
        // Defaults give zero width and a +Z direction, matching the field default until the first
        // server update arrives.
        this.f_19804_.m_135372_(DATA_WIDTH, 0f);
        this.f_19804_.m_135372_(DATA_DIR_X, 0f);
        this.f_19804_.m_135372_(DATA_DIR_Y, 0f);
        this.f_19804_.m_135372_(DATA_DIR_Z, 1f);
    }
    /**
     * Both return false, so the wave can be neither picked nor pushed.
     */
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }

    // ── NBT ──────────────────────────────────────────────────────────────────
    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
        tag.m_128347_(TAG_LENGTH,     coneLength);
        tag.m_128347_(TAG_HALF_WIDTH, halfWidth);
        tag.m_128350_(TAG_MAX_DAMAGE, maxDamage);
        tag.m_128350_(TAG_MIN_DAMAGE, minDamage);
        // Saving traveled lets a reloaded wave keep its current width and remaining distance.
        tag.m_128347_(TAG_TRAVELED,   traveled);
        tag.m_128347_(TAG_DIR_X, direction.f_82479_);
        tag.m_128347_(TAG_DIR_Y, direction.f_82480_);
        tag.m_128347_(TAG_DIR_Z, direction.f_82481_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // The owner is restored only when the tag holds one; otherwise the field keeps its current
        // value.
        if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
        coneLength  = tag.m_128459_(TAG_LENGTH);
        halfWidth   = tag.m_128459_(TAG_HALF_WIDTH);
        maxDamage   = tag.m_128457_(TAG_MAX_DAMAGE);
        minDamage   = tag.m_128457_(TAG_MIN_DAMAGE);
        traveled    = tag.m_128459_(TAG_TRAVELED);
        direction   = new Vec3(tag.m_128459_(TAG_DIR_X), tag.m_128459_(TAG_DIR_Y), tag.m_128459_(TAG_DIR_Z));
    }
}
