/*
 * Each server tick moves the projectile by exactly its stored velocity along a block ray. On the
 * first block hit it turns a sphere of blocks into hovering falling blocks and removes itself,
 * while clients only draw trail particles. init must run before the first tick; otherwise the
 * velocity stays zero and the projectile never moves. The hit flag is saved with the velocity and
 * owner, so a projectile reloaded after its burst is discarded on its next tick.
 */
package net.fenvevik.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Straight-flying projectile that bursts on block contact: every solid,
 * fluid-free block within the radius (except bedrock and barriers) is replaced
 * by a floating falling block, particles are spawned, and the projectile
 * destroys itself.
 *
 * <p>Movement: constant velocity without gravity, clipped against blocks so
 * it doesn't tunnel through thin walls.
 */
public class EntityBoshobuProjectile extends Entity {

    /**
     * Sphere radius in blocks; an offset counts when dx²+dy²+dz² is at most 16.
     */
    private static final int RADIUS = 4;
    private static final int ASH_LIFETIME = 60;
    /**
     * Chance per client tick that trail particles are spawned.
     */
    private static final float PARTICLE_CHANCE = 0.4f;

    private static final String TAG_OWNER    = "OwnerUUID";
    private static final String TAG_VEL_X   = "VelX";
    private static final String TAG_VEL_Y   = "VelY";
    private static final String TAG_VEL_Z   = "VelZ";
    private static final String TAG_HIT      = "HasHit";

    @Nullable
    private UUID ownerUUID;
    /**
     * Distance moved per tick; stays zero until init or a load sets it.
     */
    private Vec3 velocity = Vec3.f_82478_;
    private boolean hasHit = false;

    public EntityBoshobuProjectile(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);  // movement is applied manually from velocity
    }

    /**
     * Records the owner's id and places the projectile; the velocity is kept as given, so its
     * length is the distance covered each tick.
     */
    public void init(Player owner, Vec3 spawnPos, Vec3 velocity) {
        this.ownerUUID = owner.m_20148_();
        this.velocity  = velocity;
        this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // A projectile already marked as hit is discarded on either side before anything else
        // runs.
        if (hasHit) { this.m_146870_(); return; }

        if (this.m_9236_().f_46443_) {
            spawnTrailParticles();
            return;
        }

        // Simple point-ray movement with block collision detection
        Vec3 pos	= this.m_20182_();
        // The ray spans one full velocity step; if it finds no block, the projectile lands exactly
        // at next.
        Vec3 next	= pos.m_82549_(velocity);

        // Only block collision shapes count and fluids are ignored, so the projectile passes
        // through water, and entities are not tested.
        BlockHitResult hit = this.m_9236_().m_45547_(
            new ClipContext(pos, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));

        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            // The burst is centred where the ray met the block rather than a full step further on.
            this.m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
            onHit();
        } else {
            this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        }
    }

    private void onHit() {
        // This repeats the server check so the cast to ServerLevel below holds.
        if (this.m_9236_().f_46443_) return;
        this.hasHit = true;

        BlockPos center = BlockPos.m_274446_(this.m_20182_());
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        for (int dx = -RADIUS; dx <= RADIUS; dx++)
        for (int dy = -RADIUS; dy <= RADIUS; dy++)
        for (int dz = -RADIUS; dz <= RADIUS; dz++) {
            // Example: offset (4,0,0) sums to 16 and is kept; (3,3,0) sums to 18 and is skipped.
            if (dx*dx + dy*dy + dz*dz > RADIUS * RADIUS) continue;
            BlockPos pos = center.m_7918_(dx, dy, dz);
            BlockState state = this.m_9236_().m_8055_(pos);
            // Air, blocks holding any fluid, and the two excluded block types are left untouched.
            if (state.m_60795_()) continue;
            if (!state.m_60819_().m_76178_()) continue;
            if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50375_)) continue;

            // Flag 3 updates neighbours and sends the change to clients before the falling block
            // takes its place.
            this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            // Spawns a falling block at the emptied position and then freezes it: no gravity, zero
            // velocity, an age counter preset to 540, its drop flag cleared and its hurt values
            // zeroed.
            FallingBlockEntity ashBlock = FallingBlockEntity.m_201971_(this.m_9236_(), pos, Blocks.f_49992_.m_49966_());
            ashBlock.m_20242_(true);
            ashBlock.m_20256_(Vec3.f_82478_);
            ashBlock.f_31942_ = 540;
            ashBlock.f_31943_ = false;
            ashBlock.m_149656_(0.0f, 0);
            // Eight particles per replaced block, spread 0.3 around the block centre.
            serverLevel.m_8767_(ParticleTypes.f_123783_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 8, 0.3, 0.3, 0.3, 0.05);
        }

        // Removal follows the loop even if no block qualified.
        this.m_146870_();
    }

    private void spawnTrailParticles() {
        // A random float above 0.4 skips the tick, so particles appear on about 40% of client
        // ticks.
        if (this.m_9236_().f_46441_.m_188501_() > PARTICLE_CHANCE) return;
        // The first particle drifts backward at 0.3 of the velocity, with 0.1 Gaussian jitter on
        // its position; for example, velocity (1,0,0) gives motion (-0.3,0,0). The second particle
        // rises slowly from the exact position.
        this.m_9236_().m_7106_(ParticleTypes.f_123783_, this.m_20185_() + this.m_9236_().f_46441_.m_188583_() * 0.1, this.m_20186_() + this.m_9236_().f_46441_.m_188583_() * 0.1, this.m_20189_() + this.m_9236_().f_46441_.m_188583_() * 0.1, -velocity.f_82479_ * 0.3, -velocity.f_82480_ * 0.3, -velocity.f_82481_ * 0.3);
        this.m_9236_().m_7106_(ParticleTypes.f_123790_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0.02, 0);
    }

    @Override protected void m_8097_() {}

    @Override
    public void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
        tag.m_128347_(TAG_VEL_X, this.velocity.f_82479_);
        tag.m_128347_(TAG_VEL_Y, this.velocity.f_82480_);
        tag.m_128347_(TAG_VEL_Z, this.velocity.f_82481_);
        tag.m_128379_(TAG_HIT, hasHit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
        // Velocity is read per axis as doubles; missing keys read as zero and leave the projectile
        // still.
        velocity = new Vec3(tag.m_128459_(TAG_VEL_X), tag.m_128459_(TAG_VEL_Y), tag.m_128459_(TAG_VEL_Z));
        hasHit = tag.m_128471_(TAG_HIT);
    }

    @Override public boolean m_6087_()               { return false; }
    @Override public boolean m_6094_()               { return false; }
}
