/*
 * Implements a wind blast that travels straight from the shooter's eye and affects a wider sphere
 * the farther it goes. Each tick it moves by its velocity, measures how far it is from its start
 * point, and turns that distance into a radius capped by power. On the server, that radius picks
 * the living entities to damage and push along the flight direction. On the client, the same
 * radius sizes a disc of wind particles. The blast is removed once it passes a power-scaled
 * distance or after 60 ticks.
 */
package net.fenvevik.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;

public class EntityDaitoppa extends Projectile {
	/**
	 * Scales damage, knockback, the radius cap and the travel limit, with 1.0 as the baseline.
	 */
	private float power = 1.0f;
	/**
	 * Origin for the distance measurement. It stays null until the shooter constructor or the
	 * first tick sets it.
	 */
	private net.minecraft.world.phys.Vec3 startPos;

	// Configurable wind parameters
	private static final double START_RADIUS = 1.0;
	private static final double BLOCKS_TO_GROW = 4.0;
	
	// Based on equation: growth_rate * BLOCKS_TO_GROW + START_RADIUS = RADIUS_AT_BLOCKS
	private static final double RADIUS_AT_BLOCKS = 12.0; 
	
	// MAX_DISTANCE: distance (scaled by power) after which the wind is removed
	private static final double MAX_DISTANCE = 24.0; 
	
	public EntityDaitoppa(net.minecraft.world.entity.EntityType<EntityDaitoppa> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	public EntityDaitoppa(Level level, Player shooter, float power) {
		super((EntityType<EntityDaitoppa>) EntityInit.DAITOPPA.get(), level);
		this.m_5602_(shooter);
		this.power = power;
		// Starts at the shooter's eye height rather than at their feet.
		this.startPos = shooter.m_146892_();
		this.m_6034_(startPos.f_82479_, startPos.f_82480_, startPos.f_82481_);
		this.m_20242_(true);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		
		// startPos is not saved with the entity, so a blast built by the type constructor or
		// reloaded from a save measures distance from wherever it stands on its first tick.
		if (this.startPos == null) {
			this.startPos = this.m_20182_();
		}

		// 1. DYNAMIC MOVEMENT LOGIC
		net.minecraft.world.phys.Vec3 move = this.m_20184_();
		// The position is advanced by hand from the velocity, with no drag applied here, so
		// distance grows linearly while the velocity stays constant.
		this.m_6034_(this.m_20185_() + move.f_82479_, this.m_20186_() + move.f_82480_, this.m_20189_() + move.f_82481_);

		// 2. CALCULATE CURRENT RADIUS BASED ON DISTANCE AND POWER
		double distance = this.m_20182_().m_82554_(this.startPos);
		// With power 1 the blast is removed past 24 blocks, and power 0.5 halves that to 12. The
		// 60-tick age limit applies whatever the power.
		if (distance > MAX_DISTANCE * power || this.f_19797_ > 60) { 
			this.m_146870_();
			return;
		}

		// Linear growth formula: y = mx + b
		// m = (RADIUS_AT_BLOCKS - START_RADIUS) / BLOCKS_TO_GROW
		// b = START_RADIUS
		double growthRate = 2.75; 
		// 2.75 is (12 - 1) / 4, giving radius 1 at the start and 12 after 4 blocks. With power 1
		// the cap of 15 is reached near 5.1 blocks, since 1 + 5.1 * 2.75 ≈ 15.
		double currentRadius = START_RADIUS + (distance * growthRate);
		
		// Cap the radius if it grows too large
		currentRadius = Math.min(currentRadius, 15.0 * power);

		// 3. EFFECT APPLICATION
		if (!this.m_9236_().f_46443_) {
			// The inflated box is a cube around the blast. The squared-distance check below trims
			// it to a true sphere, and the filter skips the owner and dead entities.
			net.minecraft.world.phys.AABB box = this.m_20191_().m_82400_(currentRadius);
			for (net.minecraft.world.entity.LivingEntity target : this.m_9236_().m_6443_(
					net.minecraft.world.entity.LivingEntity.class, box, 
					e -> e != this.m_19749_() && e.m_6084_())) {
				
				if (target.m_20280_(this) <= currentRadius * currentRadius) {
					net.minecraft.core.Holder.Reference<net.minecraft.world.damagesource.DamageType> dmgType = 
							target.m_9236_().m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_268580_)
							.m_246971_(net.fenvevik.init.ModDamageTypes.WIND);
					net.minecraft.world.damagesource.DamageSource windDmg = new net.minecraft.world.damagesource.DamageSource(dmgType, this);
					// Deals 10 * power of the mod's wind damage type, with this entity as the
					// source. Knockback follows only when this call reports the hit as taken.
					boolean hurt = target.m_6469_(windDmg, 10.0f * power);
					
					if (hurt) {
						// Significant horizontal knockback + slight upward
						net.minecraft.world.phys.Vec3 knockback = move.m_82541_().m_82490_(2.5 * power).m_82520_(0, 0.3, 0);
						target.m_20256_(target.m_20184_().m_82549_(knockback));
						target.f_19812_ = true;
					}
				}
			}
		} else {
			// Particles are spawned only on the client, which sizes the disc with the same radius
			// formula the server uses for hits.
			spawnWindDisc(currentRadius, move.m_82541_());
		}
	}

	private void spawnWindDisc(double radius, net.minecraft.world.phys.Vec3 dir) {
		net.minecraft.world.phys.Vec3 right = dir.m_82537_(new net.minecraft.world.phys.Vec3(0, 1, 0)).m_82541_();
		// When dir is nearly vertical, crossing it with world up gives a near-zero vector, so
		// world x is used instead to build the disc's plane.
		if (right.m_82556_() < 0.1) right = dir.m_82537_(new net.minecraft.world.phys.Vec3(1, 0, 0)).m_82541_();
		// up completes a basis perpendicular to dir, so the disc faces along the flight path.
		net.minecraft.world.phys.Vec3 up = right.m_82537_(dir).m_82541_();

		// Particle density: 12 per block of radius
		int count = (int)(radius * 12.0);
		for (int i = 0; i < count; i++) {
			// A uniform r packs more particles near the centre. For example, radius 12 gives 144
			// samples, each spawning one cloud and one leaf particle drifting along dir at half
			// speed.
			double r = this.m_9236_().m_213780_().m_188500_() * radius;
			double theta = this.m_9236_().m_213780_().m_188500_() * 2.0 * Math.PI;
			
			net.minecraft.world.phys.Vec3 offset = right.m_82490_(Math.cos(theta) * r).m_82549_(up.m_82490_(Math.sin(theta) * r));
			
			this.m_9236_().m_7106_((net.minecraft.core.particles.ParticleOptions)net.fenvevik.init.ParticleInit.WIND_CLOUD.get(),
					this.m_20185_() + offset.f_82479_, this.m_20186_() + offset.f_82480_, this.m_20189_() + offset.f_82481_,
					dir.f_82479_ * 0.5, dir.f_82480_ * 0.5, dir.f_82481_ * 0.5);
			
			this.m_9236_().m_7106_((net.minecraft.core.particles.ParticleOptions)net.fenvevik.init.ParticleInit.WIND_LEAF.get(),
					this.m_20185_() + offset.f_82479_, this.m_20186_() + offset.f_82480_, this.m_20189_() + offset.f_82481_,
					dir.f_82479_ * 0.5, dir.f_82480_ * 0.5, dir.f_82481_ * 0.5);
		}
	}

	private void destroyBlocksInPath(double currentRadius) {
		if (this.m_9236_().f_46443_) return;
		int r = (int)Math.ceil(currentRadius);
		net.minecraft.core.BlockPos center = this.m_20183_();
		float maxHardness = 2.5f * power;

		for (int x = -r; x <= r; x++) {
			for (int y = -r; y <= r; y++) {
				for (int z = -r; z <= r; z++) {
					if (x * x + y * y + z * z <= currentRadius * currentRadius) {
						net.minecraft.core.BlockPos targetPos = center.m_7918_(x, y, z);
						net.minecraft.world.level.block.state.BlockState state = this.m_9236_().m_8055_(targetPos);
						if (state.m_60795_() || !state.m_60819_().m_76178_()) continue;
						
						float hardness = state.m_60800_(this.m_9236_(), targetPos);
						if (hardness >= 0 && hardness <= maxHardness) {
							this.m_9236_().m_46953_(targetPos, true, this);
						}
					}
				}
			}
		}
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	public void m_7378_(net.minecraft.nbt.CompoundTag nbt) {
		// Only power is restored from the save, and startPos is rebuilt on the next tick.
		this.power = nbt.m_128457_("power");
	}

	@Override
	public void m_7380_(net.minecraft.nbt.CompoundTag nbt) {
		nbt.m_128350_("power", this.power);
	}

	@Override
	public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
		return net.minecraftforge.network.NetworkHooks.getEntitySpawningPacket(this);
	}
}
