/*
 * Defines a hostile mob that keeps a chakra pool and, while the level's f_46443_ flag is false,
 * regains chakra and health over time. Each tick it advances every registered KonanTechniqueGoal
 * cooldown and then runs exactly one movement routine: tickFlying while the flying flag is set,
 * otherwise tickKeepDistance. Every 20 ticks tickPlayerDetection looks for a player within 64
 * blocks and targets it after a random delay, while taking damage from an entity sets the target
 * at once. Flight begins only through the public startFlying and ends on timeout or target loss;
 * chakra, attacking and flying are kept in the saved tag.
 */
package net.fenvevik.entity.akatsuki;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.tech.IAkatsuki;

/**
 * Konan, an Akatsuki member.
 * Attacks players but will NOT attack Akatsuki members.
 * Starts with full chakra (30,000).
 */
public class EntityKonan extends Monster implements IAkatsuki {

	/**
	 * Caps both regeneration and setChakra, and is the starting value; regaining 0.275 per tick
	 * from empty takes about 109,091 ticks to refill.
	 */
	public static final double MAX_CHAKRA = 30000.0;
	/** Chakra regained per tick */
	public static final double CHAKRA_REGEN_RATE = 0.275;

	/**
	 * Lowered only through consumeChakra or setChakra.
	 */
	private double chakra = MAX_CHAKRA;
	/**
	 * -1 means no player is being timed; otherwise holds the game time when a player was first
	 * seen.
	 */
	private long playerSpottedTick = -1;
	/**
	 * Rolled as 20 to 59 ticks when a player is first seen, and -1 when none is tracked.
	 */
	private int attackDelay = -1;
	/**
	 * Once true, detection retargets the nearest player without waiting for a new delay.
	 */
	public boolean attacking = false;

	// Fly state
	private boolean flying = false;
	/**
	 * Counts flight ticks; startFlying and stopFlying both reset it, so each flight gets the full
	 * duration.
	 */
	private int flyTicks = 0;
	private static final float FLY_TARGET_HEIGHT = 12.0F;
	/**
	 * Sets the horizontal band used while flying: closer than 11 blocks Konan retreats, farther
	 * than 15 she approaches, and in between she holds horizontal position.
	 */
	private static final float FLY_HOVER_RANGE = 2.0F;
	/**
	 * A flight ends after this many ticks even with a live target.
	 */
	private static final int FLY_DURATION = 300;
	// Distance below which Konan backs away from the target when not flying
	private static final double KEEP_DISTANCE = 8.0;

	private static final double KEEP_DISTANCE_FLY = 12.0;

	// HP regen: 3 HP every 25 ticks
	private static final float HP_REGEN_PER_SEC = 3.0F;
	/**
	 * The heal fires when the tick count is a multiple of 25, so 3 HP every 25 ticks is 2.4 HP per
	 * 20 ticks.
	 */
	private static final int HP_REGEN_INTERVAL = 25;

	/**
	 * Renaming these keys makes earlier saves lose the values, because loading keeps the defaults
	 * when a key is absent.
	 */
	private static final String TAG_CHAKRA = "EntityKonanChakra";
	private static final String TAG_ATTACKING = "EntityKonanAttacking";
	private static final String TAG_FLYING  = "EntityKonanFlying";

	public EntityKonan(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		this.m_21553_(false);
	}

	// ─── Attributes ───────────────────────────────────────────────────────────

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 500.0)
				.m_22268_(Attributes.f_22279_, 0.4)
				.m_22268_(Attributes.f_22281_, 8.0)
				.m_22268_(Attributes.f_22277_, 80.0)
				.m_22268_(Attributes.f_22284_, 4.0)
				.m_22268_(Attributes.f_22278_, 0.4);
	}

	@Override
	public boolean m_5825_() {
		return true;
	}

	// ─── Akatsuki friendly ────────────────────────────────────────────────────

	@Override
	public boolean m_7307_(Entity pEntity) {
		// Whatever the parent treats as allied stays allied, and any IAkatsuki implementer is
		// added on top of that.
		if (super.m_7307_(pEntity)) return true;
		return pEntity instanceof IAkatsuki;
	}

	// ─── AI ───────────────────────────────────────────────────────────────────

	@Override
	protected void m_8099_() {
		// Lower numbers win in the goal selector, so the technique goal outranks jumping,
		// wandering and looking around.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new net.fenvevik.entity.ai.akatsuki.KonanTechniqueGoal(this));
		this.f_21345_.m_25352_(2, new net.fenvevik.entity.ai.NinjaJumpGoal(this));
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// The filter rejects players for which m_7500_ or m_5833_ returns true, and lets
		// non-players pass.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
				target -> !(target instanceof Player && (((Player) target).m_7500_() || ((Player) target).m_5833_()))));
	}

	@Override
	public net.minecraft.world.entity.MobType m_6336_() {
		return net.minecraft.world.entity.MobType.f_21640_;
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
			MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
		// Equipment is applied after the parent call and the parent's result is returned
		// unchanged.
		SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
		this.m_213945_(levelAccessor.m_213780_(), difficulty);
		return data;
	}

	@Override
	protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
		this.m_8061_(EquipmentSlot.CHEST, new ItemStack(net.fenvevik.init.ItemInit.PAPPER_WINGS.get()));
		this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(net.fenvevik.init.ItemInit.PAPER.get()));
		// Sets the value for the chest slot to 0.0F.
		this.m_21409_(EquipmentSlot.CHEST, 0.0F);
	}

	@Override
	protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
		// Two RYO_100K always drop; each later drop rolls independently, and with looting 2 and a
		// roll of 1 the kunai stack is 1+1+2=4.
		this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.RYO_100K.get(), 2));
		if (this.f_19796_.m_188501_() < 0.9F)
			this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
		if (this.f_19796_.m_188501_() < 0.6F)
			this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
		if (this.f_19796_.m_188501_() < 0.3F)
			this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.AKATSUKI_ROBE.get()));
		if (this.f_19796_.m_188501_() < 0.15F)
			this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.SCROLL_MIND_TRANSFER.get()));
		if (this.f_19796_.m_188501_() < 0.08F)
			this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.PAPER.get()));
	}

	// ─── Despawn / removal ────────────────────────────────────────────────────

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returns false for any distance.
		return false;
	}

	@Override
	public boolean m_8023_() {
		return true;
	}

	// ─── Tick ─────────────────────────────────────────────────────────────────

	@Override
	public void m_8119_() {
		// The parent tick runs regardless; everything after the guard is skipped when the level's
		// f_46443_ flag is true.
		super.m_8119_();
		if (this.m_9236_().f_46443_)
			return;

		// Regen chakra
		this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);

		// HP regen: heal 3 HP every 25 ticks while damaged
		if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
			this.m_5634_(HP_REGEN_PER_SEC);
		}

		// Tick technique goal cooldowns
		for (net.minecraft.world.entity.ai.goal.WrappedGoal wg : this.f_21345_.m_148105_()) {
			if (wg.m_26015_() instanceof net.fenvevik.entity.ai.akatsuki.KonanTechniqueGoal kg) {
				kg.tickCooldown();
			}
		}

		// Fly/keep-distance logic
		if (this.flying) {
			tickFlying();
		} else {
			tickKeepDistance();
		}

		// Because detection only runs every 20 ticks, a delay of 35 seen at T is first met by the
		// check at T+40, not at T+35.
		if (this.f_19797_ % 20 == 0) {
			this.tickPlayerDetection();
		}
	}

	// ─── Flying ───────────────────────────────────────────────────────────────

	private void tickFlying() {
		// The counter grows before the target check, so a lost target still counts this tick.
		this.flyTicks++;
		this.m_20242_(true);
		this.m_21573_().m_26573_(); // stop navigation (use velocity)

		LivingEntity target = this.m_5448_();
		if (target == null) {
			this.stopFlying();
			return;
		}

		double dx = target.m_20185_() - this.m_20185_();
		double dz = target.m_20189_() - this.m_20189_();
		double horizontalDist = Math.sqrt(dx * dx + dz * dz);
		// Konan aims to hover 12 blocks above the target's Y.
		double targetY = target.m_20186_() + FLY_TARGET_HEIGHT;
		double dy = targetY - this.m_20186_();

		// Horizontal: back away if too close, approach if too far
		Vec3 horizMove = Vec3.f_82478_;
		// For example, 5 blocks away gives a retreat of 0.4 per tick, 20 blocks gives an approach
		// of 0.35, and 13 blocks gives no horizontal motion.
		if (horizontalDist < FLY_HOVER_RANGE + 9.0) {
			// Too close – back away
			Vec3 away = new Vec3(-dx, 0, -dz).m_82541_().m_82490_(0.4);
			horizMove = new Vec3(away.f_82479_, 0, away.f_82481_);
		} else if (horizontalDist > FLY_HOVER_RANGE + 13.0) {
			// Too far – approach
			Vec3 toward = new Vec3(dx, 0, dz).m_82541_().m_82490_(0.35);
			horizMove = new Vec3(toward.f_82479_, 0, toward.f_82481_);
		}

		// Vertical: move gradually towards target height
		double vy = Math.abs(dy) > 2 ? (dy > 0 ? 0.3 : -0.2) : 0.0;

		// Velocity is overwritten every flying tick, so outside pushes last only until the next
		// tick.
		this.m_20334_(horizMove.f_82479_, vy, horizMove.f_82481_);
		this.m_21563_().m_24960_(target, 30.0F, 30.0F);

		// Particle trail
		if (this.f_19797_ % 3 == 0 && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
			sl.m_8767_(
				net.fenvevik.init.ParticleInit.PAPER_LEAF.get(),
				this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
				2, 0.4, 0.1, 0.4, 0.05);
		}

		// The timeout is checked after movement, so the 300th tick still moves before flight
		// stops.
		if (this.flyTicks >= FLY_DURATION) {
			this.stopFlying();
		}
	}

	/** Back away from the target when it gets too close while not flying */
	private void tickKeepDistance() {
		LivingEntity target = this.m_5448_();
		if (target == null) return;
		double dist = this.m_20270_(target);
		// Below 8 blocks Konan navigates to a point 4 blocks directly away at speed 1.2; identical
		// x and z give len 0 and are skipped, avoiding a division by zero.
		if (dist < KEEP_DISTANCE) {
			// Navigate away from target
			double dx = this.m_20185_() - target.m_20185_();
			double dz = this.m_20189_() - target.m_20189_();
			double len = Math.sqrt(dx * dx + dz * dz);
			if (len > 0) {
				double tx = this.m_20185_() + (dx / len) * 4.0;
				double tz = this.m_20189_() + (dz / len) * 4.0;
				this.m_21573_().m_26519_(tx, this.m_20186_(), tz, 1.2);
			}
		}
	}

	/**
	 * Horizontal velocity is kept while the vertical component is replaced with 0.6.
	 */
	public void startFlying() {
		this.flying = true;
		this.flyTicks = 0;
		this.m_20242_(true);
		// Upward impulse so Konan lifts off immediately
		this.m_20334_(this.m_20184_().f_82479_, 0.6, this.m_20184_().f_82481_);
	}

	/**
	 * Called on timeout and when the target is lost.
	 */
	public void stopFlying() {
		this.flying = false;
		this.flyTicks = 0;
		this.m_20242_(false);
	}

	public boolean isFlying() { return this.flying; }
	public int getFlyTicks() { return this.flyTicks; }

	// ─── Detection ────────────────────────────────────────────────────────────

	private void tickPlayerDetection() {
		LivingEntity currentTarget = this.m_5448_();
		// A target that fails m_6084_ is dropped, and all detection state is cleared.
		if (currentTarget != null && !currentTarget.m_6084_()) {
			this.m_6710_(null);
			this.attacking = false;
			this.playerSpottedTick = -1;
			this.attackDelay = -1;
			return;
		}
		Player nearest = this.m_9236_().m_45930_(this, 64.0);
		if (nearest == null) {
			this.playerSpottedTick = -1;
			this.attackDelay = -1;
			// With no player nearby, timing resets, but an existing target keeps attacking set so
			// the pursuit goes on.
			if (currentTarget == null) this.attacking = false;
			return;
		}
		// When not yet attacking, the first check starts the timer and later checks compare
		// elapsed game time against the delay.
		if (!this.attacking) {
			if (this.playerSpottedTick < 0) {
				this.playerSpottedTick = this.m_9236_().m_46467_();
				this.attackDelay = 20 + this.f_19796_.m_188503_(40);
			} else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
				this.attacking = true;
				this.m_6710_(nearest);
			}
		} else {
			// While attacking, the nearest player replaces the target only when there is no live
			// target.
			if (currentTarget == null || !currentTarget.m_6084_()) {
				this.m_6710_(nearest);
			}
		}
	}

	// ─── Damage ───────────────────────────────────────────────────────────────

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage with no causing entity is passed through without changing the target.
		if (source.m_7639_() == null) return super.m_6469_(source, amount);
		boolean result = super.m_6469_(source, amount);
		// Damage the parent rejected never triggers aggression.
		if (!result) return false;
		if (source.m_7639_() instanceof Player p) {
			this.m_6710_(p);
			this.attacking = true;
			// Only player hits clear the spotted timer; other living attackers leave it untouched.
			this.playerSpottedTick = -1;
		} else if (source.m_7639_() instanceof LivingEntity e) {
			this.m_6710_(e);
			this.attacking = true;
		}
		return true;
	}

	// ─── IAkatsuki ────────────────────────────────────────────────────────────

	@Override public double getChakra() { return this.chakra; }
	/**
	 * Clamps into 0 to 30,000, so -5 becomes 0 and 40,000 becomes 30,000.
	 */
	@Override public void setChakra(double v) { this.chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }

	@Override
	public boolean consumeChakra(double cost) {
		// All or nothing: an exact match is allowed and leaves 0, while a larger cost leaves
		// chakra unchanged.
		if (this.chakra < cost) return false;
		this.chakra -= cost;
		return true;
	}

	// ─── Misc ─────────────────────────────────────────────────────────────────

	public boolean isAttacking() { return this.attacking; }
	@Override protected SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_12323_; }
	@Override protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// flyTicks is not saved, so a reloaded flying Konan starts its 300-tick count from 0.
		tag.m_128347_(TAG_CHAKRA, this.chakra);
		tag.m_128379_(TAG_ATTACKING, this.attacking);
		tag.m_128379_(TAG_FLYING, this.flying);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Each value is read only when its key is present, and the loaded chakra is not clamped.
		if (tag.m_128441_(TAG_CHAKRA)) this.chakra = tag.m_128459_(TAG_CHAKRA);
		if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
		if (tag.m_128441_(TAG_FLYING)) this.flying = tag.m_128471_(TAG_FLYING);
	}
}
