/*
 * Implements a lingering cloud that grants the f_19609_ effect to living entities inside it, then
 * detonates and shrinks away. Radius and exploding state live in synced entity data, so
 * client-side particle code draws whatever the server has set. While idle, each server call
 * refreshes the effect for entities inside and counts toward a 300-call limit that triggers
 * explode(). explode() can also be called directly. It damages and ignites entities within the
 * radius, removes the effect from the owner if the owner is within 32 blocks, and sets EXPLODING.
 * After that, each server call shrinks the radius by FADE_RATE until the cloud is discarded.
 */
package net.fenvevik.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;

public class EntityAshCloud extends Entity {

	/**
	 * Synced values are written only on the server here; clients read them to pick the particle
	 * style and count.
	 */
	public static final EntityDataAccessor<Float> RADIUS =
			SynchedEntityData.m_135353_(EntityAshCloud.class, EntityDataSerializers.f_135029_);
	public static final EntityDataAccessor<Boolean> EXPLODING =
			SynchedEntityData.m_135353_(EntityAshCloud.class, EntityDataSerializers.f_135035_);

	private UUID ownerUUID = null;
	private int ticksAlive = 0;
	/**
	 * Compared with ticksAlive, which grows by one per m_8119_ call, so an untouched cloud
	 * explodes on its 300th call.
	 */
	private static final int MAX_IDLE_TICKS = 300;
	/**
	 * Example: the default radius of 3.0 takes about 60 calls to reach zero after the explosion.
	 */
	private static final float FADE_RATE = 0.05F;

	public EntityAshCloud(EntityType<? extends EntityAshCloud> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
		this.f_19811_ = true;
	}

	public EntityAshCloud(Level level, double x, double y, double z, UUID ownerUUID, float radius) {
		super(EntityInit.ASH_CLOUD.get(), level);
		this.m_6034_(x, y, z);
		this.ownerUUID = ownerUUID;
		this.f_19794_ = true;
		this.f_19811_ = true;
		// These overwrite the defaults of 3.0 and false that m_8097_ registers.
		this.f_19804_.m_135381_(RADIUS, radius);
		this.f_19804_.m_135381_(EXPLODING, false);
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(RADIUS, 3.0F);
		this.f_19804_.m_135372_(EXPLODING, false);
	}

	public float getRadius() { return this.f_19804_.m_135370_(RADIUS); }
	public boolean isExploding() { return this.f_19804_.m_135370_(EXPLODING); }
	public UUID getOwnerUUID() { return this.ownerUUID; }

	public void explode() {
		if (this.m_9236_().f_46443_) return;
		// EXPLODING is set to true at the end of this method, so a second call does nothing,
		// including one that arrives while the cloud is fading.
		if (this.isExploding()) return;

		float radius = this.getRadius();
		// The cube is a coarse filter; the distance check below keeps only entities within the
		// sphere.
		AABB zone = new AABB(
				this.m_20185_() - radius, this.m_20186_() - radius, this.m_20189_() - radius,
				this.m_20185_() + radius, this.m_20186_() + radius, this.m_20189_() + radius);
		List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, zone);
		// The owner is not excluded, so an owner inside the radius is damaged like any other
		// entity.
		for (LivingEntity target : targets) {
			double dist = target.m_20270_(this);
			if (dist > radius) continue;
			// Damage falls off with distance, never below 3
			float damage = 15.0F * (1.0F - (float)(dist / radius));
			target.m_6469_(this.m_9236_().m_269111_().m_269387_(), Math.max(3.0F, damage));
			target.m_20254_(4);
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
		}

		// The owner is looked up only inside a 32-block cube; an owner farther away keeps the
		// effect.
		if (this.ownerUUID != null) {
			this.m_9236_().m_6443_(Player.class,
				new AABB(this.m_20185_()-32, this.m_20186_()-32, this.m_20189_()-32,
						this.m_20185_()+32, this.m_20186_()+32, this.m_20189_()+32),
				p -> p.m_20148_().equals(this.ownerUUID))
				.forEach(p -> p.m_21195_(MobEffects.f_19609_));
		}

		// Set after the damage pass, so serverTick starts shrinking the radius on the next call.
		this.f_19804_.m_135381_(EXPLODING, true);
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
				SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 1.5F);
	}

	// ── Tick ──────────────────────────────────────────────────────────────────

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Counted on both sides, but only the server copy drives the explosion limit and is saved.
		this.ticksAlive++;

		if (!this.m_9236_().f_46443_) {
			this.serverTick();
		} else {
			this.clientTick();
		}
	}

	private void serverTick() {
		if (this.isExploding()) {
			float r = this.getRadius() - FADE_RATE;
			// Once the radius reaches zero or below, the cloud is discarded rather than storing a
			// non-positive radius.
			if (r <= 0.0F) {
				this.m_146870_();
			} else {
				this.f_19804_.m_135381_(RADIUS, r);
			}
		} else {
			this.applyInvisibility();
			if (this.ticksAlive >= MAX_IDLE_TICKS) {
				this.explode();
			}
		}
	}

	private void clientTick() {
		this.spawnCloudParticles();
	}

	private void applyInvisibility() {
		float radius = this.getRadius();
		// The box reaches only radius/2 up and down, and the distance below is measured in X and Z
		// only, so the area is a flattened cylinder.
		AABB zone = new AABB(
				this.m_20185_() - radius, this.m_20186_() - radius/2, this.m_20189_() - radius,
				this.m_20185_() + radius, this.m_20186_() + radius/2, this.m_20189_() + radius);
		List<LivingEntity> inside = this.m_9236_().m_45976_(LivingEntity.class, zone);
		for (LivingEntity entity : inside) {
			double dist = new Vec3(entity.m_20185_() - this.m_20185_(), 0,
					entity.m_20189_() - this.m_20189_()).m_82553_();
			if (dist > radius) continue;
			// Applied for 30 ticks on every idle call, so the effect lasts up to 30 ticks after an
			// entity leaves the cloud.
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 30, 0, false, false));
		}
	}

	private void spawnCloudParticles() {
		float radius = this.getRadius();
		RandomSource rand = this.m_9236_().m_213780_();
		boolean exploding = this.isExploding();
		// Truncated count: radius 3 gives 12 particles per call, and once the radius falls below
		// 0.25 no particles are drawn.
		int count = (int)(radius * 4);
		for (int i = 0; i < count; i++) {
			double angle1 = rand.m_188500_() * Math.PI * 2;
			double angle2 = rand.m_188500_() * Math.PI;
			double r = rand.m_188500_() * radius;
			double ox = r * Math.sin(angle2) * Math.cos(angle1);
			// Vertical spread is scaled by 0.4, and all positions are raised by 1, giving a
			// flattened shape above the entity position.
			double oy = r * Math.cos(angle2) * 0.4;
			double oz = r * Math.sin(angle2) * Math.sin(angle1);
			if (exploding) {
				this.m_9236_().m_7106_(ParticleTypes.f_123755_,
						this.m_20185_()+ox, this.m_20186_()+1+oy, this.m_20189_()+oz,
						ox*0.05, 0.05, oz*0.05);
				this.m_9236_().m_7106_(ParticleInit.TECHNIQUE_FIRE.get(),
						this.m_20185_()+ox, this.m_20186_()+1+oy, this.m_20189_()+oz,
						ox*0.03, 0.03, oz*0.03);
			} else {
				this.m_9236_().m_7106_(ParticleTypes.f_123762_,
						this.m_20185_()+ox, this.m_20186_()+1+oy, this.m_20189_()+oz,
						(rand.m_188500_()-0.5)*0.02, 0.01, (rand.m_188500_()-0.5)*0.02);
				if (rand.m_188503_(5) == 0) {
					this.m_9236_().m_7106_(ParticleTypes.f_123783_,
							this.m_20185_()+ox, this.m_20186_()+1.5+oy, this.m_20189_()+oz,
							0.0, -0.01, 0.0);
				}
			}
		}
	}

	// ── Boilerplate ───────────────────────────────────────────────────────────

	@Override public boolean m_6087_() { return false; }
	@Override public boolean m_6094_() { return false; }
	@Override public boolean m_20145_() { return true; }

	@Override
	public boolean m_6783_(double dist) { return dist < 128 * 128; }

	@Override
	public void m_7380_(CompoundTag tag) {
		tag.m_128405_("TicksAlive", this.ticksAlive);
		// The current radius is saved, which may already have shrunk, so a reload during the fade
		// continues from the stored size.
		tag.m_128350_("Radius", this.getRadius());
		tag.m_128379_("Exploding", this.isExploding());
		if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		this.ticksAlive = tag.m_128451_("TicksAlive");
		this.f_19804_.m_135381_(RADIUS, tag.m_128457_("Radius"));
		this.f_19804_.m_135381_(EXPLODING, tag.m_128471_("Exploding"));
		if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return (Packet<ClientGamePacketListener>)(Packet<?>)new ClientboundAddEntityPacket(this);
	}
}
