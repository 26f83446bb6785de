package net.fenvevik.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CLightningBeastParticlePacket;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * 雷獣 — Lightning Wolf follower summon.
 *
 * A lightning-charged wolf that follows and attacks at the owner's side,
 * draining the owner's chakra every tick. Applies +6 bonus damage on each
 * hit via the attack override.
 */
public class EntityLightningBeastEntity extends Wolf {

	/**
	 * Synced as the owner's network id, not a UUID, so clients can resolve the owner; -1 means no
	 * player owner.
	 */
	private static final EntityDataAccessor<Integer> OWNER_ENTITY_ID =
			SynchedEntityData.m_135353_(EntityLightningBeastEntity.class, EntityDataSerializers.f_135028_);

	private static final float BONUS_DAMAGE = 6.0f;
	private static final double CHAKRA_COST_PER_TICK = 0.5;
	private static final int IDLE_TIMEOUT_TICKS = 80;

	private int idleTimer = 0;

	public EntityLightningBeastEntity(EntityType<? extends Wolf> type, Level level) {
		super(type, level);
		this.m_7105_(false);
		// The wolf's tame setter sets a wolf's max health and damage; the beast's own values are
		// set again after it.
		this.m_21051_(Attributes.f_22276_).m_22100_(60.0);
		this.m_21051_(Attributes.f_22281_).m_22100_(10.0);
		this.m_20242_(false);
	}

	/**
	 * Spawns two blocks ahead of the owner's look direction at the owner's feet height; a mob
	 * owner hands over its current target, and its UUID is set as the owner UUID.
	 */
	public EntityLightningBeastEntity(EntityType<? extends Wolf> type, Level level, LivingEntity owner) {
		this(type, level);
		Vec3 look = owner.m_20154_().m_82490_(2.0);
		this.m_6034_(owner.m_20185_() + look.f_82479_, owner.m_20186_(), owner.m_20189_() + look.f_82481_);
		this.m_146922_(owner.m_146908_());
		this.m_21816_(owner.m_20148_());
		if (owner instanceof Mob mob && mob.m_5448_() != null) {
			this.m_6710_(mob.m_5448_());
		}
	}

	public EntityLightningBeastEntity(EntityType<? extends Wolf> type, Level level, Player owner) {
		this(type, level);
		Vec3 look = owner.m_20154_().m_82490_(2.0);
		this.m_6034_(owner.m_20185_() + look.f_82479_, owner.m_20186_(), owner.m_20189_() + look.f_82481_);
		this.m_146922_(owner.m_146908_());
		// Both the tame-owner UUID and the synced id are set, so getOwnerEntity and the synced
		// data agree for player owners.
		this.m_21816_(owner.m_20148_());
		this.f_19804_.m_135381_(OWNER_ENTITY_ID, owner.m_19879_());
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(OWNER_ENTITY_ID, -1);
	}

	public static AttributeSupplier.Builder m_30425_() {
		return Wolf.m_30425_()
				.m_22268_(Attributes.f_22276_, 60.0)
				.m_22268_(Attributes.f_22281_, 10.0)
				.m_22268_(Attributes.f_22279_, 0.45)
				.m_22268_(Attributes.f_22277_, 32.0)
				.m_22268_(Attributes.f_22284_, 8.0);
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4, true));
		this.f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.2, 4.0f, 1.0f, false));
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
		this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Monster.class, true));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Everything below runs on the server only; clients just render.
		if (this.m_9236_().f_46443_) return;
		LivingEntity owner = this.getOwnerEntity();
		// The owner is looked up by UUID on the server each tick, so a logged-out or dead owner
		// removes the beast at once.
		if (owner == null || !owner.m_6084_()) {
			this.m_146870_();
			return;
		}
		// A one-element array because the capability lambda cannot assign a local; it starts true
		// for a mob owner, who pays no chakra, and stays false for a player with no ninja data.
		boolean[] hasChakra = {!(owner instanceof Player)};
		owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
			NinjaData cap = (NinjaData) data;
			// The cost is only taken when the whole 0.5 is available; an owner with 0.4 chakra
			// pays nothing and the beast is removed this tick.
			if (cap.getChakra() >= CHAKRA_COST_PER_TICK) {
				cap.setChakra(cap.getChakra() - CHAKRA_COST_PER_TICK);
				hasChakra[0] = true;
			}
		});
		if (!hasChakra[0]) {
			this.m_146870_();
			return;
		}
		// Any live target keeps resetting the idle count; 80 ticks without one in a row removes
		// the beast.
		if (this.m_5448_() != null && this.m_5448_().m_6084_()) {
			this.idleTimer = 0;
		} else if (++this.idleTimer >= IDLE_TIMEOUT_TICKS) {
			this.m_146870_();
			return;
		}
		// Particles go out on even ticks only, halving packet traffic, to clients within 48 blocks
		// in this dimension.
		if (this.f_19797_ % 2 == 0) {
			PacketHandler.INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
					this.m_20185_(), this.m_20186_(), this.m_20189_(), 48.0, this.m_9236_().m_46472_())),
					new S2CLightningBeastParticlePacket(this.m_20182_()));
		}
	}

	@Override
	public boolean m_7327_(Entity target) {
		boolean hit = super.m_7327_(target);
		if (hit) {
			// The bonus is a second, separate hit with a generic mob attack source on top of the
			// normal bite, so armour applies to it on its own; the bite's invulnerability frames
			// are cleared first so the bonus is not refused.
			target.f_19802_ = 0;
			target.m_6469_(this.m_269291_().m_269425_(), BONUS_DAMAGE);
			LandmineJutsu.tryDisarm(this.m_9236_(), target.m_20182_(), "lightning_beast");
			this.m_9236_().m_45976_(Player.class,
					new AABB(target.m_20182_(), target.m_20182_()).m_82400_(5.0))
					.forEach(p -> ExplodingPalmJutsu.tryDisarm(this.m_9236_(), target.m_20182_(), "lightning_beast", p));
		}
		// A swing resets the idle count even when it misses.
		this.idleTimer = 0;
		return hit;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage sources carrying this tag are ignored entirely.
		if (source.m_269533_(DamageTypeTags.f_268725_)) return false;
		return super.m_6469_(source, amount);
	}

	@Nullable
	private LivingEntity getOwnerEntity() {
		UUID ownerUUID = this.m_21805_();
		if (ownerUUID == null) return null;
		if (this.m_9236_() instanceof ServerLevel sl) {
			return sl.m_8791_(ownerUUID) instanceof LivingEntity le ? le : null;
		}
		return null;
	}

	/**
	 * Matches only beasts within 64 blocks of the player, so one farther away is neither removed
	 * nor counted by existsFor.
	 */
	public static void removeExisting(Player player) {
		player.m_9236_().m_6443_(EntityLightningBeastEntity.class,
				player.m_20191_().m_82400_(64.0),
				e -> player.m_20148_().equals(e.m_21805_())
		).forEach(Entity::m_146870_);
	}

	public static boolean existsFor(Player player) {
		return !player.m_9236_().m_6443_(EntityLightningBeastEntity.class,
				player.m_20191_().m_82400_(64.0),
				e -> player.m_20148_().equals(e.m_21805_())
		).isEmpty();
	}

	@Override
	public SoundEvent m_7515_() { return SoundEvents.f_12090_; }

	@Override
	public SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12089_; }

	@Override
	public SoundEvent m_5592_() { return SoundEvents.f_12089_; }

	@Override
	public float m_6121_() { return 0.3f; }

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("IdleTimer", this.idleTimer);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.idleTimer = tag.m_128451_("IdleTimer");
	}
}
