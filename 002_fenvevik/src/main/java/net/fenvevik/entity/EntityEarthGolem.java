/*
 * Implements a summoned melee construct whose strength comes from a power value given at
 * summoning. Health, damage, speed, launch height on hit and death particle count all scale with
 * power. The summoner is kept both as a live reference and as a saved UUID. On each server tick
 * the reference is dropped if that player was removed or is in another level, then looked up again
 * by UUID, and the golem is discarded when no match is found. Attacks on the summoner arrive
 * through notifyOwnerHurt, which records the attacker for the highest-priority target goal. Power
 * and a swing timer are synced entity data so the client animation controllers can read them, and
 * a landed hit is mirrored to clients by entity event 4.
 */
package net.fenvevik.entity;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

// ================================================================
// EntityEarthGolem — Summoned earth construct
//
// Emits growing earth particles during its first 40 ticks
// Defends its summoner and attacks nearby monsters
// Discarded when its summoner can no longer be found
// ================================================================
public class EntityEarthGolem extends PathfinderMob implements GeoEntity {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Counts down from 10 after each landed hit, and the attack animation plays while it is above
	 * zero; syncing lets clients see the values the server sets.
	 */
	private static final EntityDataAccessor<Integer> ATTACK_TIMER =
		SynchedEntityData.m_135353_(EntityEarthGolem.class, EntityDataSerializers.f_135028_);
	/**
	 * Synced so clients read the same power the server set at summoning.
	 */
	private static final EntityDataAccessor<Float> POWER =
		SynchedEntityData.m_135353_(EntityEarthGolem.class, EntityDataSerializers.f_135029_);
	/**
	 * Live reference, rebuilt from summonerUUID on the server after a reload or after being
	 * cleared in the tick.
	 */
	private Player summoner;
	/**
	 * Persisted identity of the summoner, used for ally and attack checks even while the live
	 * reference is null.
	 */
	private UUID summonerUUID;
	private int growAge = 0; // ticks since creation
	private static final int GROW_TIME = 40; // ticks to reach full size
	/**
	 * Set by notifyOwnerHurt; cleared when it dies, moves more than 48 blocks away, or the defend
	 * goal stops.
	 */
	@Nullable
	private LivingEntity ownerAttacker = null; // last entity that hit the summoner

	public EntityEarthGolem(EntityType<? extends EntityEarthGolem> type, Level level) {
		super(type, level);
		this.m_20242_(false);
	}

	/**
	 * Summoning constructor that scales base stats by power; for example, power 2 gives 160
	 * health, 22 attack damage and 0.30 speed.
	 */
	public EntityEarthGolem(Level level, Player summoner, float power) {
		this((EntityType<EntityEarthGolem>) EntityInit.EARTH_GOLEM.get(), level);
		this.summoner = summoner;
		this.summonerUUID = summoner.m_20148_();
		this.setPower(power);
		// Scale stats by power
		this.m_21051_(Attributes.f_22276_).m_22100_(80.0 * power); // HP
		// Raises current health to the new maximum; otherwise the golem would keep the health it
		// had before the maximum was raised.
		this.m_21153_(this.m_21233_());
		this.m_21051_(Attributes.f_22281_).m_22100_(10.0 + 6.0 * power); // Attack damage (~16 at power 1, ~40 at power 5)
		this.m_21051_(Attributes.f_22279_).m_22100_(0.25 + (power - 1) * 0.05); // Speed scales with power too
	}

	// GeoEntity implementation
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Movement blends over 5 ticks between walk and idle, while the attack controller switches
		// instantly.
		controllers.add(new AnimationController(this, "movement", 5, this::movementPredicate));
		controllers.add(new AnimationController(this, "attack", 0, this::attackPredicate));
	}

	private PlayState movementPredicate(AnimationState<EntityEarthGolem> event) {
		if (event.isMoving()) {
			event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.earth_golem.walk"));
			return PlayState.CONTINUE;
		}
		event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.earth_golem.idle"));
		return PlayState.CONTINUE;
	}

	/**
	 * Plays the swing once while the synced timer is above zero, and stops the controller
	 * otherwise.
	 */
	private PlayState attackPredicate(AnimationState<EntityEarthGolem> event) {
		if (this.getAttackTimer() > 0) {
			event.getController().setAnimation(RawAnimation.begin().thenPlay("animation.earth_golem.attack"));
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	/**
	 * Defaults for golems created through the type constructor; the summoning constructor
	 * overwrites health, damage and speed.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return PathfinderMob.m_21552_()
			.m_22268_(Attributes.f_22276_, 80.0)
			.m_22268_(Attributes.f_22281_, 15.0)
			.m_22268_(Attributes.f_22279_, 0.025)
			.m_22268_(Attributes.f_22278_, 0.8)
			.m_22268_(Attributes.f_22277_, 32.0);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Registers the synced defaults, which must exist before setPower and setAttackTimer write
		// to them.
		this.f_19804_.m_135372_(ATTACK_TIMER, 0);
		this.f_19804_.m_135372_(POWER, 1.0f);
	}

	public int getAttackTimer() {
		return (Integer) this.f_19804_.m_135370_(ATTACK_TIMER);
	}

	private void setAttackTimer(int v) {
		this.f_19804_.m_135381_(ATTACK_TIMER, v);
	}

	public float getPower() {
		return (Float) this.f_19804_.m_135370_(POWER);
	}

	public int getGrowAge() {
		return this.growAge;
	}

	private void setPower(float v) {
		this.f_19804_.m_135381_(POWER, v);
	}

	public Player getSummoner() {
		return this.summoner;
	}

	public UUID getSummonerUUID() {
		return this.summonerUUID;
	}

	/**
	 * Targets the attacker so the golem defends the summoner.
	 * Ignores: null, the summoner itself, dead attackers.
	 */
	public void notifyOwnerHurt(LivingEntity attacker) {
		if (attacker == null) return;
		// Ignore the summoner itself
		if (this.summonerUUID != null && attacker.m_20148_().equals(this.summonerUUID)) return;
		// Check attacker is alive
		if (!attacker.m_6084_()) return;
		// Stored as well as targeted, so the defend goal can start on this attacker whenever
		// another target has taken over.
		this.ownerAttacker = attacker;
		this.m_6710_(attacker);
	}

	@Override
	protected void m_8099_() {
		// Priority 0 lets defending the summoner take precedence over retaliation and monster
		// hunting.
		this.f_21346_.m_25352_(0, new GolemDefendSummonerGoal(this)); // defend summoner
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
		// Limited stroll for fallback (if target lost)
		this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
		this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Matches any Monster, so the golem also hunts hostile mobs near it.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Incremented before the grow check, so particles run for growAge 1 through 40.
		this.growAge++;
		// Countdown swing timer for attack animation
		if (this.getAttackTimer() > 0)
			this.setAttackTimer(this.getAttackTimer() - 1);
		// Drop a summoner reference that has left this level or been removed
		if (!this.m_9236_().f_46443_ && this.summoner != null && (this.summoner.m_213877_() || this.summoner.m_9236_() != this.m_9236_()))
			this.summoner = null;
		// Restore summoner reference on server after world reload
		if (!this.m_9236_().f_46443_ && this.summoner == null && this.summonerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
			// The lookup covers only this level, so a summoner elsewhere is not found and the
			// golem is discarded below.
			Entity e = serverLevel.m_8791_(this.summonerUUID);
			if (e instanceof Player p)
				this.summoner = p;
		}
		// Despawn if summoner could not be found
		if (!this.m_9236_().f_46443_ && this.summoner == null) {
			// Returning skips the remaining steps for a discarded golem; right after a reload this
			// also fires if the summoner is not yet in the level.
			this.m_146870_();
			return;
		}
		// Clear ownerAttacker once it is dead or out of range
		if (!this.m_9236_().f_46443_ && this.ownerAttacker != null) {
			// Once cleared, the defend goal can no longer start on this attacker.
			if (!this.ownerAttacker.m_6084_() || this.ownerAttacker.m_20270_(this) > 48.0f)
				this.ownerAttacker = null;
		}
		// Grow phase particles
		if (!this.m_9236_().f_46443_ && this.growAge <= GROW_TIME)
			this.spawnGrowParticles((ServerLevel) this.m_9236_());
	}

	@Override
	public boolean m_6779_(LivingEntity target) {
		// Don't attack summoner
		if (this.summonerUUID != null && target.m_20148_().equals(this.summonerUUID)) return false;
		return super.m_6779_(target);
	}

	@Override
	public boolean m_7307_(Entity other) {
		// Treat summoner as an ally
		if (this.summonerUUID != null && other.m_20148_().equals(this.summonerUUID))
			return true;
		return super.m_7307_(other);
	}

	@Override
	public boolean m_7327_(Entity target) {
		boolean hit = super.m_7327_(target);
		if (hit) {
			// Adds 0.4 + 0.3 × power to the target's vertical motion, giving 0.7 at power 1 and
			// 1.9 at power 5.
			target.m_20256_(target.m_20184_().m_82520_(0, 0.4 + 0.3 * this.getPower(), 0));
			target.f_19864_ = true;
			// Sets the timer on the server and broadcasts event 4 so clients start the same swing
			// animation and sound.
			this.setAttackTimer(10);
			this.m_9236_().m_7605_(this, (byte)4);
			this.m_5496_(SoundEvents.f_12057_, 1.0f, 1.0f);
		}
		return hit;
	}

	@Override
	public void m_7822_(byte id) {
		// Client-side counterpart of the event broadcast on a landed hit; other ids fall through
		// to the default handling.
		if (id == 4) {
			this.setAttackTimer(10);
			this.m_5496_(SoundEvents.f_12057_, 1.0f, 1.0f);
		} else {
			super.m_7822_(id);
		}
	}

	/** Displays the dismiss effect, then discards the golem */
	public void dismiss() {
		if (!this.m_9236_().f_46443_) {
			this.spawnDeathParticles((ServerLevel) this.m_9236_());
			this.m_5496_(SoundEvents.f_12442_, 1.0f, 0.8f);
		}
		// Discarding happens on either side; particles and sound are produced only on the server
		// because they go through ServerLevel.
		this.m_146870_();
	}

	@Override
	public void m_6667_(DamageSource source) {
		super.m_6667_(source);
		if (!this.m_9236_().f_46443_) {
			this.spawnDeathParticles((ServerLevel) this.m_9236_());
			this.m_5496_(SoundEvents.f_12442_, 1.5f, 0.6f);
		}
	}

	private void spawnGrowParticles(ServerLevel level) {
		// progress runs from 1/40 to 1, and count = 3 + progress × 15 truncated, so growAge 1
		// gives 3 particle pairs and growAge 40 gives 18. Offsets stay within half the golem's
		// width, and dust rises to half its height as progress grows.
		float progress = (float)this.growAge / GROW_TIME;
		int count = (int)(3 + progress * 15);
		for (int i = 0; i < count; i++) {
			double ox = (level.m_213780_().m_188500_() - 0.5) * this.m_20205_();
			double oz = (level.m_213780_().m_188500_() - 0.5) * this.m_20205_();
			double vy = 0.05 + progress * 0.2;
			level.m_8767_((SimpleParticleType) ParticleInit.EARTH_CHUNK.get(),
				this.m_20185_() + ox, this.m_20186_() + 0.1, this.m_20189_() + oz,
				1, ox * 0.3, vy, oz * 0.3, 0.0);
			level.m_8767_((SimpleParticleType) ParticleInit.EARTH_DUST.get(),
				this.m_20185_() + ox, this.m_20186_() + progress * this.m_20206_() * 0.5, this.m_20189_() + oz,
				1, ox * 0.1, vy * 0.5, oz * 0.1, 0.0);
		}
	}

	private void spawnDeathParticles(ServerLevel level) {
		// Each iteration spawns one chunk and two dust particles; power 1 gives 40 iterations and
		// 120 particles, and power 2.5 gives 100 iterations.
		int count = (int)(40 * this.getPower());
		for (int i = 0; i < count; i++) {
			double ox = (level.m_213780_().m_188500_() - 0.5) * this.m_20205_() * 2;
			double oy = level.m_213780_().m_188500_() * this.m_20206_();
			double oz = (level.m_213780_().m_188500_() - 0.5) * this.m_20205_() * 2;
			double vx = ox * 0.4;
			double vy = 0.2 + level.m_213780_().m_188500_() * 0.3;
			double vz = oz * 0.4;
			level.m_8767_((SimpleParticleType) ParticleInit.EARTH_CHUNK.get(),
				this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
				1, vx, vy, vz, 0.0);
			level.m_8767_((SimpleParticleType) ParticleInit.EARTH_DUST.get(),
				this.m_20185_() + ox * 0.5, this.m_20186_() + oy, this.m_20189_() + oz * 0.5,
				2, vx * 0.3, vy * 0.5, vz * 0.3, 0.0);
		}
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// The live summoner reference is not saved; it is rebuilt from SummonerUUID in the tick.
		tag.m_128350_("Power", this.getPower());
		tag.m_128405_("GrowAge", this.growAge);
		if (this.summonerUUID != null)
			tag.m_128362_("SummonerUUID", this.summonerUUID);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.setPower(tag.m_128457_("Power"));
		this.growAge = tag.m_128451_("GrowAge");
		// A loaded golem without this key keeps summonerUUID null, so its next server tick
		// discards it.
		if (tag.m_128403_("SummonerUUID"))
			this.summonerUUID = tag.m_128342_("SummonerUUID");
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses Forge's spawn packet for this modded entity type.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Target goal: only targets the entity that attacked the summoner.
	 * Ignores the summoner themselves. Only activated while ownerAttacker is alive.
	 */
	static class GolemDefendSummonerGoal extends TargetGoal {
		private final EntityEarthGolem golem;

		GolemDefendSummonerGoal(EntityEarthGolem golem) {
			// Passing true makes the target goal require line of sight.
			super(golem, true);
			this.golem = golem;
			// Claims only the TARGET flag, so movement goals are not blocked.
			this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
		}

		@Override
		public boolean m_8036_() {
			if (this.golem.ownerAttacker == null) return false;
			if (!this.golem.ownerAttacker.m_6084_()) return false;
			// Rechecks through the golem's attack rules, so an ownerAttacker matching the summoner
			// UUID never starts the goal.
			return this.golem.m_6779_(this.golem.ownerAttacker);
		}

		@Override
		public boolean m_8045_() {
			// Checks the golem's current target rather than ownerAttacker, so the goal keeps
			// running while that target stays alive and attackable.
			LivingEntity target = this.golem.m_5448_();
			if (target == null) return false;
			if (!target.m_6084_()) return false;
			return this.golem.m_6779_(target);
		}

		@Override
		public void m_8056_() {
			// Sets the target before the parent start runs, so the goal begins with ownerAttacker.
			this.golem.m_6710_(this.golem.ownerAttacker);
			super.m_8056_();
		}

		@Override
		public void m_8041_() {
			// Clearing ownerAttacker keeps the goal from restarting on the same attacker until the
			// summoner is hit again.
			this.golem.ownerAttacker = null;
			super.m_8041_();
		}
	}
}
