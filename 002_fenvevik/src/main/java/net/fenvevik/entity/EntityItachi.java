/*
 * Runs a hostile humanoid mob with its own chakra pool, health regeneration, delayed aggression
 * towards players and a low-health escape technique. Each server tick it refills chakra and
 * health, advances the cooldown of every ItachiTechniqueGoal, then handles target memory while
 * invisible, player detection and body replacement, in that order. A player within 64 blocks is
 * engaged only after a random wait of 1200 to 2399 ticks, or at once if they land damage. The AI
 * goals read isAttacking and spend chakra through consumeChakra, and chakra and the attacking flag
 * are kept in saved data.
 */
package net.fenvevik.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.ai.ItachiSusanooGoal;
import net.fenvevik.entity.ai.ItachiTechniqueGoal;
import net.fenvevik.entity.ai.ItachiThrowKunaiGoal;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.mob.technique.MobBodyReplacementJutsu;

public class EntityItachi extends Monster {

	/**
	 * Upper bound for chakra; regeneration and setChakra clamp to it. At 0.15 per tick an empty
	 * pool refills in 100000 ticks.
	 */
	public static final double MAX_CHAKRA = 15000;

	// Chakra regained per tick
	public static final double CHAKRA_REGEN_RATE = 0.15;

	private double chakra = MAX_CHAKRA;
	/**
	 * Game time when a player was first seen while not attacking; -1 means no countdown is
	 * running.
	 */
	private long playerSpottedTick = -1;
	private int attackDelay = -1;
	/**
	 * Gates the player-targeting goal; set when the delay runs out, when damaged by a living
	 * entity, or when a saved target is found again.
	 */
	private boolean attacking = false;

	// HP auto-regen
	private static final float HP_REGEN_PER_SEC = 5.0f;
	/**
	 * With 5 health per 20-tick interval, the mob heals about 5 health each second while below
	 * max.
	 */
	private static final int HP_REGEN_INTERVAL = 20;

	// Body Replacement Technique
	private long bodyReplaceCooldown = 0;
	private static final int BODY_REPLACE_CD = 200;

	// NBT keys
	private static final String TAG_CHAKRA = "ItachiChakra";
	private static final String TAG_ATTACKING = "ItachiAttacking";

	public EntityItachi(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		this.m_21553_(false);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 400)
				.m_22268_(Attributes.f_22279_, 0.35)
				.m_22268_(Attributes.f_22281_, 8.0)
				.m_22268_(Attributes.f_22277_, 64.0)
				.m_22268_(Attributes.f_22284_, 10.0)
				.m_22268_(Attributes.f_22278_, 0.6);
	}

	@Override public boolean m_5825_() { return true; }

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Lower numbers take precedence; the goals that share priority 2 can run together as long
		// as their control flags do not clash.
		this.f_21345_.m_25352_(1, new ItachiSusanooGoal(this));          // priority 1: Susanoo
		this.f_21345_.m_25352_(2, new ItachiTechniqueGoal(this));        // priority 2: technique
		this.f_21345_.m_25352_(2, new ItachiThrowKunaiGoal(this));       // priority 2: kunai
		this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));              // priority 2: jump
		this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2, true));
		this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0f));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// The predicate ignores the candidate and only checks the attacking flag, so nearby
		// players are not picked as targets until the delay expires or the mob is provoked.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, false, false, e -> this.attacking));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Spider.class, false));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, EnderMan.class, false));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Witch.class, false));
	}

	@Override public MobType m_6336_() { return MobType.f_21640_; }

	@Override
	protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
		this.m_8061_(EquipmentSlot.HEAD, new ItemStack((ItemLike) ItemInit.ITACHI_MSH.get()));
		this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
		// A drop chance of zero means the worn head and chest items are never dropped; loot comes
		// only from the rolls in the death-drop method.
		this.m_21409_(EquipmentSlot.HEAD, 0.0f);
		this.m_21409_(EquipmentSlot.CHEST, 0.0f);
	}

	@Override
	protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
		// Each roll is independent: 90% for 1 to 3 kunai plus looting, 60% for 1 to 2 explosive
		// kunai, 30% for a robe, 1% for the damaged head item.
		if (this.f_19796_.m_188501_() < 0.9f)
			this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
		if (this.f_19796_.m_188501_() < 0.6f)
			this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
		if (this.f_19796_.m_188501_() < 0.3f)
			this.m_19983_(new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
		// Rare damaged Mangekyo drop bound to this Itachi
		if (this.f_19796_.m_188501_() < 0.01f) {
			ItemStack msh = new ItemStack((ItemLike) ItemInit.ITACHI_MSH.get());
			// The damage is 75% up to just under 90% of max durability; with a max of 1000 the
			// cast gives a value from 750 to 899.
			msh.m_41721_((int)(msh.m_41776_() * (0.75 + this.f_19796_.m_188501_() * 0.15)));
			CompoundTag nbt = msh.m_41784_();
			nbt.m_128359_("OwnerName", "Itachi Uchiha");
			nbt.m_128347_("OwnerMaxChakra", MAX_CHAKRA);
			nbt.m_128362_("OwnerUUID", this.m_20148_());
			this.m_19983_(msh);
		}
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Everything below runs only on the server side.
		if (this.m_9236_().f_46443_) return;

		this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);

		// HP auto-regen
		if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_())
			this.m_5634_(HP_REGEN_PER_SEC);

		// Cooldowns advance every tick whether or not the technique goal is currently running.
		for (WrappedGoal w : this.f_21345_.m_148105_()) {
			if (w.m_26015_() instanceof ItachiTechniqueGoal g) {
				g.tickCooldown();
			}
		}

		// Remember target while invisible
		tickCamouflageTarget();
		// Body Replacement Technique
		tickBodyReplacement();
	}

	/**
	 * A player in range while not attacking starts a countdown, for example spotted at tick 5000
	 * with a delay of 1500, then targeted from tick 6500. If no player is in range, the countdown
	 * resets and restarts from zero next time.
	 */
	private void tickPlayerDetection() {
		LivingEntity currentTarget = this.m_5448_();
		// A dead target clears every piece of aggression state, so the next player has to wait out
		// a fresh delay.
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
			if (currentTarget == null) {
				this.attacking = false;
			}
			return;
		}
		if (!this.attacking) {
			if (this.playerSpottedTick < 0) {
				this.playerSpottedTick = this.m_9236_().m_46467_();
				this.attackDelay = 1200 + this.f_19796_.m_188503_(1200);
			} else {
				long elapsed = this.m_9236_().m_46467_() - this.playerSpottedTick;
				if (elapsed >= this.attackDelay) {
					this.attacking = true;
					this.m_6710_(nearest);
				}
			}
		} else {
			// Once attacking, the nearest player is taken only when there is no live target, so a
			// mob target already chosen is kept.
			if (currentTarget == null || !currentTarget.m_6084_()) {
				this.m_6710_(nearest);
			}
		}
	}

	// While invisible, remember the current target; once visible again,
	// re-acquire it if it is still alive nearby.
	private UUID savedTargetUUID = null;
	/**
	 * The UUID is dropped after one search even if nothing matches, and player detection runs
	 * afterwards so it can pick a new target in the same tick.
	 */
	private void tickCamouflageTarget() {
		if (this.m_20145_()) {
			LivingEntity cur = this.m_5448_();
			if (cur != null && cur.m_6084_())
				this.savedTargetUUID = cur.m_20148_();
		} else if (this.savedTargetUUID != null) {
			this.m_9236_().m_6443_(LivingEntity.class,
				this.m_20191_().m_82400_(64.0),
				e -> e.m_20148_().equals(this.savedTargetUUID) && e.m_6084_()
			).stream().findFirst().ifPresent(e -> {
				this.m_6710_(e);
				this.attacking = true;
			});
			this.savedTargetUUID = null;
		}
		this.tickPlayerDetection();
	}

	// Body Replacement Technique trigger at low health
	private void tickBodyReplacement() {
		if (this.m_9236_().m_46467_() < this.bodyReplaceCooldown) return;
		// Triggers at 15% health or less; with 400 max health that is 60 or lower, then waits 200
		// ticks of game time before it can trigger again.
		if ((this.m_21223_() / this.m_21233_()) > 0.15f) return;
		new MobBodyReplacementJutsu().onStart(this.m_9236_(), this);
		this.bodyReplaceCooldown = this.m_9236_().m_46467_() + BODY_REPLACE_CD;
	}

	public double getChakra() { return this.chakra; }
	/**
	 * Clamps the value into the range from 0 to MAX_CHAKRA.
	 */
	public void setChakra(double v) { this.chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
	public boolean consumeChakra(double cost) {
		// On failure nothing is deducted; a cost equal to the current chakra succeeds and leaves
		// 0.
		if (this.chakra < cost) return false;
		this.chakra -= cost;
		return true;
	}
	public boolean isAttacking() { return this.attacking; }

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage with no source entity, or from another EntityItachi, is applied without any
		// retaliation, so these mobs do not turn on each other.
		if (source.m_7639_() == null) return super.m_6469_(source, amount);
		if (source.m_7639_() instanceof EntityItachi) return super.m_6469_(source, amount);
		boolean result = super.m_6469_(source, amount);
		// Only damage that actually landed causes a retaliation.
		if (!result) return false;
		if (source.m_7639_() instanceof Player p) {
			this.m_6710_(p);
			this.attacking = true;
			// Clears the pending countdown, since the attacking player is already engaged.
			this.playerSpottedTick = -1;
		} else if (source.m_7639_() instanceof LivingEntity e) {
			this.m_6710_(e);
			this.attacking = true;
		}
		return true;
	}

	@Override protected SoundEvent m_7515_() { return SoundEvents.f_12503_; }
	@Override protected SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_12323_; }
	@Override protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

	// NBT save/load
	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Cooldowns and the detection countdown are not saved, so after a reload they start again
		// from their defaults.
		tag.m_128347_(TAG_CHAKRA, this.chakra);
		tag.m_128379_(TAG_ATTACKING, this.attacking);
	}
	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Missing keys keep the field defaults of full chakra and not attacking.
		if (tag.m_128441_(TAG_CHAKRA)) this.chakra = tag.m_128459_(TAG_CHAKRA);
		if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
	}
}
