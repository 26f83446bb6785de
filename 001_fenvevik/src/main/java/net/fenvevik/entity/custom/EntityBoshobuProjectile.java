/*
 * Projectile that moves a fixed step each tick and, on striking terrain, clears a ball of blocks
 * around the impact point and turns each cleared spot into a motionless falling block. init must
 * run before it moves: it sets the owner UUID, the start position and the velocity, which serves
 * as the displacement per tick. The server tick ray-casts from the current position to the
 * position plus velocity, while the client tick only spawns trail particles. The hasHit flag makes
 * the next tick remove the entity.
 */
package net.fenvevik.entity.custom;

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
 * Boshobu: Hōbutsu Kokuten
 *
 * Flies in a straight line until it hits terrain, then replaces every solid
 * block within a 4-block sphere around the impact point with a floating
 * falling block.
 */
public class EntityBoshobuProjectile extends Entity {

	private static final int RADIUS              = 4;
	private static final int ASH_LIFETIME        = 60;
	private static final float PARTICLE_CHANCE   = 0.4F;

	private static final String TAG_OWNER   = "OwnerUUID";
	private static final String TAG_VEL_X   = "VelX";
	private static final String TAG_VEL_Y   = "VelY";
	private static final String TAG_VEL_Z   = "VelZ";
	private static final String TAG_HIT     = "HasHit";

	@Nullable
	private UUID    ownerUUID;
	/**
	 * Stays zero until init or loading sets it; with a zero vector the next position equals the
	 * current one, so the projectile does not move.
	 */
	private Vec3    velocity     = Vec3.f_82478_;
	private boolean hasHit       = false;

	public EntityBoshobuProjectile(EntityType<? extends Entity> type, Level level) {
		super((EntityType) type, level);
		this.f_19794_ = true;
		this.m_20242_(true); // no gravity — moves only along its velocity
	}

	// -- Initialisation -------------------------------------------------------

	public void init(Player owner, Vec3 spawnPos, Vec3 velocity) {
		this.ownerUUID = owner.m_20148_();
		this.velocity  = velocity;
		this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
	}

	// -- Tick -----------------------------------------------------------------

	@Override
	public void m_8119_() {
		super.m_8119_();

		// This also covers a projectile loaded with HasHit set: it is removed on its first tick,
		// and the impact does not run again.
		if (hasHit) { this.m_146870_(); return; }

		// Client: particle trail
		if (this.m_9236_().f_46443_) {
			spawnTrailParticles();
			return;
		}

		// Server: ray-test for block collision
		Vec3 pos  = this.m_20182_();
		Vec3 next = pos.m_82549_(velocity);

		BlockHitResult hit = this.m_9236_().m_45547_(
			new ClipContext(pos, next, ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, this));

		// Moving to the hit point before onHit centres the sphere on the impact point rather than
		// on the spot one full step further along.
		if (hit.m_6662_() == HitResult.Type.BLOCK) {
			this.m_6034_(hit.m_82450_().f_82479_,
				hit.m_82450_().f_82480_,
				hit.m_82450_().f_82481_);
			onHit();
		} else {
			this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
		}
	}

	// -- On Impact ------------------------------------------------------------

	private void onHit() {
		// Repeats the side check from the tick so that the ServerLevel cast below is reached only
		// on the server.
		if (this.m_9236_().f_46443_) return;
		hasHit = true;

		BlockPos center   = BlockPos.m_274446_(this.m_20182_());
		ServerLevel serverLevel = (ServerLevel)this.m_9236_();

		for (int dx = -RADIUS; dx <= RADIUS; dx++) {
			for (int dy = -RADIUS; dy <= RADIUS; dy++) {
				for (int dz = -RADIUS; dz <= RADIUS; dz++) {
					// Keeps only offsets inside a sphere of radius 4: (4,0,0) sums to 16 and is
					// kept, while (3,3,0) sums to 18 and is skipped.
					if (dx * dx + dy * dy + dz * dz > RADIUS * RADIUS) continue;
					BlockPos pos = center.m_7918_(dx, dy, dz);

					BlockState state = this.m_9236_().m_8055_(pos);
					if (state.m_60795_()) continue;
					if (!state.m_60819_().m_76178_()) continue; // skip blocks holding fluid
					// leave protected blocks untouched
					if (state.m_60713_(Blocks.f_50752_)
					    || state.m_60713_(Blocks.f_50375_)) continue;

					// -- Replace block with a floating falling block ----------------
					this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
					// The falling entity is built from one fixed block state, not from the state
					// that stood at pos, so the original block type is not carried over.
					FallingBlockEntity falling = FallingBlockEntity.m_201971_(
						this.m_9236_(), pos, Blocks.f_49992_.m_49966_());
					falling.m_20242_(true);
					falling.m_20256_(Vec3.f_82478_);
					// Set to 540 (20 * 27). Together with the zero velocity and disabled gravity
					// set just above, the entity stays where the block was.
					falling.f_31942_ = 20 * 27;
					falling.f_31943_ = false;
					falling.m_149656_(0.0F, 0);  // deals no damage to entities

					serverLevel.m_8767_(
						ParticleTypes.f_123783_,
						pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D,
						8, 0.3D, 0.3D, 0.3D, 0.05D);
				}
			}
		}

		// despawn projectile
		this.m_146870_();
	}

	// -- Particle trail -------------------------------------------------------

	private void spawnTrailParticles() {
		// Returns whenever the random draw is above PARTICLE_CHANCE, so particles appear only on
		// ticks where the draw is at most 0.4.
		if (this.m_9236_().f_46441_.m_188501_() > PARTICLE_CHANCE) return;
		// The particle motion is the velocity reversed and scaled by 0.3, so a projectile moving
		// at (1, 0, 0) sheds particles moving at (-0.3, 0, 0), trailing behind it.
		this.m_9236_().m_7106_(
			ParticleTypes.f_123783_,
			this.m_20185_() + this.m_9236_().f_46441_.m_188583_() * 0.1D,
			this.m_20186_() + this.m_9236_().f_46441_.m_188583_() * 0.1D,
			this.m_20189_() + this.m_9236_().f_46441_.m_188583_() * 0.1D,
			-velocity.f_82479_ * 0.3D,
			-velocity.f_82480_ * 0.3D,
			-velocity.f_82481_ * 0.3D);
		this.m_9236_().m_7106_(
			ParticleTypes.f_123790_,
			this.m_20185_(),
			this.m_20186_(),
			this.m_20189_(),
			0.0D, 0.02D, 0.0D);
	}

	// -- NBT ------------------------------------------------------------------

	@Override
	protected void m_8097_() {}

	@Override
	public void m_7380_(CompoundTag tag) {
		// The velocity is saved as three separate doubles so that a reloaded projectile keeps the
		// same path.
		if (ownerUUID != null) tag.m_128362_(TAG_OWNER, ownerUUID);
		tag.m_128347_(TAG_VEL_X, velocity.f_82479_);
		tag.m_128347_(TAG_VEL_Y, velocity.f_82480_);
		tag.m_128347_(TAG_VEL_Z, velocity.f_82481_);
		tag.m_128379_(TAG_HIT, hasHit);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		if (tag.m_128403_(TAG_OWNER)) ownerUUID = tag.m_128342_(TAG_OWNER);
		velocity = new Vec3(tag.m_128459_(TAG_VEL_X),
			tag.m_128459_(TAG_VEL_Y),
			tag.m_128459_(TAG_VEL_Z));
		hasHit = tag.m_128471_(TAG_HIT);
	}

	@Override
	public boolean m_6087_() { return false; }

	@Override
	public boolean m_6094_() { return false; }
}
