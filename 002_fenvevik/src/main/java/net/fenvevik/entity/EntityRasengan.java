package net.fenvevik.entity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;

/**
 * Rasengan — the spinning chakra sphere.
 * 
 * Mechanics:
 * - Spawns small, grows to full scale over GROW_TIME ticks
 * - Follows owner's right hand while held (launched = false)
 * - Thrown forward in a straight line when launched
 * - On impact: damage + explosion knockback
 * - While held and fully grown, randomly breaks weak blocks (with drops) inside its radius
 * - Despawns after 70 ticks once thrown
 */
public class EntityRasengan extends Entity {

	private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID =
			SynchedEntityData.m_135353_(EntityRasengan.class, EntityDataSerializers.f_135041_);
	private static final EntityDataAccessor<Float> DATA_SCALE =
			SynchedEntityData.m_135353_(EntityRasengan.class, EntityDataSerializers.f_135029_);

	public static final int GROW_TIME = 30;
	public static final float BASE_DAMAGE = 15.0f;

	private float fullScale;
	private int ticksAlive = 0;
	// starts false; flips to true when launch() is called
	private boolean launched = false;
	private Vec3 velocity = Vec3.f_82478_;

	public EntityRasengan(EntityType<? extends Entity> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
	}

	public EntityRasengan(Level level, LivingEntity owner, float scale) {
		this((EntityType<? extends Entity>) EntityInit.RASENGAN.get(), level);
		this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(owner.m_20148_()));
		this.fullScale = scale;
		this.f_19804_.m_135381_(DATA_SCALE, 0.1f);
		this.m_6034_(owner.m_20185_(), owner.m_20186_() + owner.m_20192_() * 0.7, owner.m_20189_());
		this.m_146922_(owner.m_146908_());
		this.m_146926_(owner.m_146909_());
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
		this.f_19804_.m_135372_(DATA_SCALE, 1.0f);
	}

	public float getVisualScale() {
		return this.f_19804_.m_135370_(DATA_SCALE);
	}

	@Nullable public UUID getOwnerUUID() {
		return (UUID)((Optional)this.f_19804_.m_135370_(DATA_OWNER_UUID)).orElse(null);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		ticksAlive++;

		// Grow linearly to full scale over GROW_TIME ticks
		if (ticksAlive <= GROW_TIME && !launched && !this.m_9236_().f_46443_) {
			// Tick 15 of 30 gives half of fullScale; this runs on the server only while held, and
			// clients get the value through synced data.
			float currentScale = fullScale * (ticksAlive / (float)GROW_TIME);
			this.f_19804_.m_135381_(DATA_SCALE, currentScale);
		}

		if (!this.m_9236_().f_46443_) {
			LivingEntity owner = this.getOwner();

			if (!launched) {
				// HELD BY OWNER: track the owner's thrusting arm
				if (owner == null || !owner.m_6084_()) {
					this.m_146870_();
					return;
				}
				this.updatePositionToHand(owner);
				// Ambient whoosh every 15 ticks while held
				if (ticksAlive % 15 == 0) {
					this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
						SoundEvents.f_12316_, net.minecraft.sounds.SoundSource.PLAYERS, 0.3f, 1.8f);
				}
				// Break weak blocks around the sphere once it is fully grown
				this.breakNearbyBlocks();
				// While held, check for entity hits within the sphere's radius,
				// ignoring the owner and the owner's shadow clones
				float scale = this.getVisualScale();
				float hitRadius = 0.35f * scale;
				AABB hitBox = new AABB(
					this.m_20185_() - hitRadius, this.m_20186_() - hitRadius, this.m_20189_() - hitRadius,
					this.m_20185_() + hitRadius, this.m_20186_() + hitRadius, this.m_20189_() + hitRadius);
				List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, hitBox,
					e -> !e.equals(owner)
					  && (!(e instanceof net.fenvevik.entity.custom.EntityKageBunshinClone)
					      || ((net.fenvevik.entity.custom.EntityKageBunshinClone)e).getOwnerUUID() == null
					      || !((net.fenvevik.entity.custom.EntityKageBunshinClone)e).getOwnerUUID().equals(this.getOwnerUUID())));
				// While growing, contact does nothing, so a held rasengan can't strike until it is
				// full size.
				if (!targets.isEmpty() && ticksAlive > GROW_TIME) {
					for (LivingEntity target : targets) this.onHit(target, owner);
					this.m_146870_();
				}
			} else {
				// THROWN: fly in straight line
				Vec3 pos = this.m_20182_().m_82549_(this.velocity);
				this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

				// Hit detection
				float scale = this.getVisualScale();
				// The extra 0.3 widens the hitbox in flight, since at 0.6 blocks per tick a target
				// could pass between checks.
				float hitRadius = 0.35f * scale + 0.3f;
				AABB hitBox = new AABB(
					this.m_20185_() - hitRadius, this.m_20186_() - hitRadius, this.m_20189_() - hitRadius,
					this.m_20185_() + hitRadius, this.m_20186_() + hitRadius, this.m_20189_() + hitRadius);
				List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, hitBox,
					e -> !e.equals(owner));

				if (!targets.isEmpty()) {
					for (LivingEntity target : targets) this.onHit(target, owner);
					this.m_146870_();
				}

				// Thrown rasengans last until tick 70 of their whole life, counting held time, so
				// the flight time shrinks the longer it was held.
				if (ticksAlive > 70) {
					this.m_146870_();
				}
			}
		}

		if (this.m_9236_().f_46443_) {
			this.spawnParticles();
		}
	}

	public void setFullScale(float scale) {
		this.fullScale = scale;
	}

	/** Launch the rasengan in the direction the owner is looking. */
	public void launch(LivingEntity owner) {
		this.launched = true;
		Vec3 look = owner.m_20154_();
		// Speed is fixed at 0.6 blocks per tick, whatever the size.
		this.velocity = look.m_82490_(0.6); // 0.6 blocks/tick
		// Size jumps to full on launch, so early throws still hit with their full size and radius.
		this.f_19804_.m_135381_(DATA_SCALE, this.fullScale); // snap to full size
	}

	/** Position the rasengan at the owner's thrusting hand (right side in front). */
	private void updatePositionToHand(LivingEntity owner) {
		Vec3 look = owner.m_20154_();
		// Right-hand-side vector: perpendicular to look in XZ plane
		Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_().m_82490_(0.4);
		Vec3 up = new Vec3(0, 0.9, 0);
		Vec3 forward = look.m_82490_(0.7);
		Vec3 handPos = owner.m_146892_().m_82549_(right).m_82549_(up).m_82549_(forward);
		this.m_6034_(handPos.f_82479_, handPos.f_82480_, handPos.f_82481_);
	}

	/** Apply damage and knockback on contact. */
	private void onHit(LivingEntity target, @Nullable LivingEntity owner) {
		// Damage grows with the square of the scale; e.g. scale 2 gives 15 + 4*15 = 75.
		float damage = BASE_DAMAGE + this.fullScale * this.fullScale * 15.0f;
		DamageSource src = owner != null
			? this.m_9236_().m_269111_().m_269104_(this, owner)
			: this.m_9236_().m_269111_().m_269425_();
		target.m_6469_(src, damage);

		// Explosion knockback
		if (owner != null) {
			// The push points away from the owner, not along the flight path; without an owner
			// there is no knockback.
			Vec3 push = target.m_20182_().m_82546_(owner.m_20182_()).m_82541_().m_82490_(2.5);
			target.m_20334_(push.f_82479_, 0.5, push.f_82481_);
			target.f_19864_ = true;
		}

		// Impact particles
		if (this.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
				40, 0.5, 0.5, 0.5, 0.3);
			sl.m_8767_(ParticleInit.WIND_CLOUD.get(), this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
				15, 0.4, 0.4, 0.4, 0.1);
		}
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
			SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.4f);
	}

	private void breakNearbyBlocks() {
		// Never break blocks while still growing.
		if (this.ticksAlive <= GROW_TIME) return;
		float scale = this.getVisualScale();
		// The (int) casts truncate, so below scale 1/0.35 ≈ 2.86 the radius is 0 and only the
		// center block is checked.
		float r = 0.35f * scale;
		BlockPos center = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
		for (BlockPos pos : BlockPos.m_121940_(
				center.m_7918_(-(int)r, -(int)r, -(int)r),
				center.m_7918_(+(int)r, +(int)r, +(int)r))) {
			BlockState state = this.m_9236_().m_8055_(pos);
			// A negative hardness marks unbreakable blocks like bedrock; they and anything harder
			// than 5 are never broken.
			if (!state.m_60795_() && state.m_60800_(this.m_9236_(), pos) >= 0 && state.m_60800_(this.m_9236_(), pos) <= 5.0f) {
				// ~15% chance per block per tick to break
				if (this.m_9236_().f_46441_.m_188501_() < 0.15f) {
					// The true flag drops the block as items.
					this.m_9236_().m_46961_(pos, true);
				}
			}
		}
	}

	private void spawnParticles() {
		float scale = this.getVisualScale();
		RandomSource rand = this.m_9236_().f_46441_;

		// Particles scattered through the sphere, drifting upward
		for (int i = 0; i < 8; i++) {
			double ox = (rand.m_188500_() - 0.5) * scale * 0.7;
			double oy = (rand.m_188500_() - 0.5) * scale * 0.7;
			double oz = (rand.m_188500_() - 0.5) * scale * 0.7;
			this.m_9236_().m_7106_(
				ParticleTypes.f_123769_,
				this.m_20185_() + ox, this.m_20186_() + oy + 0.3, this.m_20189_() + oz,
				0.0, 0.05, 0.0);
		}
		// A few slower particles in a tighter spread
		for (int i = 0; i < 3; i++) {
			this.m_9236_().m_7106_(
				ParticleTypes.f_123796_,
				this.m_20185_() + (rand.m_188500_() - 0.5) * scale * 0.5,
				this.m_20186_() + 0.3 + (rand.m_188500_() - 0.5) * scale * 0.5,
				this.m_20189_() + (rand.m_188500_() - 0.5) * scale * 0.5,
				0.0, 0.01, 0.0);
		}
	}

	/**
	 * Owners resolve only to players, so a non-player owner is null; a held rasengan then removes
	 * itself on the next tick.
	 */
	@Nullable public LivingEntity getOwner() {
		UUID uuid = this.getOwnerUUID();
		if (uuid == null) return null;
		if (this.m_9236_() instanceof ServerLevel sl)
			return sl.m_46003_(uuid);
		return null;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		UUID uuid = this.getOwnerUUID();
		if (uuid != null) tag.m_128362_("OwnerUUID", uuid);
		tag.m_128350_("FullScale", this.fullScale);

		tag.m_128379_("Launched", this.launched);
		tag.m_128347_("VelX", this.velocity.f_82479_);
		tag.m_128347_("VelY", this.velocity.f_82480_);
		tag.m_128347_("VelZ", this.velocity.f_82481_);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		if (tag.m_128403_("OwnerUUID"))
			this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(tag.m_128342_("OwnerUUID")));
		// Missing tags read back as 0, so an old save gives a zero full scale and zero velocity.
		this.fullScale = tag.m_128457_("FullScale");

		this.launched = tag.m_128471_("Launched");
		this.velocity = new Vec3(tag.m_128459_("VelX"), tag.m_128459_("VelY"), tag.m_128459_("VelZ"));
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// The plain spawn packet carries no custom state; clients get scale and owner through
		// synced data.
		return (Packet<ClientGamePacketListener>)(Object)new ClientboundAddEntityPacket(this);
	}
}
