/*
 * Defines a hostile fighter that keeps a chakra pool and heals itself, and it only engages a
 * nearby player after a short random delay. m_8119_ does its work only where f_46443_ is false. It
 * refills chakra and health, runs player detection every 20 ticks, and then updates the melee
 * phase. The shared preferMelee flag links the parts: the melee goal runs only while it is true,
 * tickMeleeSwitcher clears it when the phase timer runs out, and only onTechniqueWaveFinished sets
 * it again. setCastingPrison can also clear it at any time. Chakra, attacking and preferMelee are
 * kept in the save tag.
 */
package net.fenvevik.entity.kiri;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.kiri.HakuTechniqueGoal;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.init.ItemInit;

public class EntityHaku extends Monster implements IKiri {
    public static final double MAX_CHAKRA = 8000.0;
    /**
     * Added on every server tick, so the pool gains 5.5 every 20 ticks and refills from 0 to 8000
     * in about 29,091 ticks.
     */
    public static final double CHAKRA_REGEN_RATE = 0.275;

    private double chakra = MAX_CHAKRA;
    /**
     * -1 means no sighting is pending; attackDelay holds the wait, in game-time ticks, counted
     * from playerSpottedTick.
     */
    private long playerSpottedTick = -1;
    private int attackDelay = -1;
    private boolean attacking = false;
    /**
     * Heals 3.0 once per 20-tick interval, and only while health is below its maximum.
     */
    private static final float HP_REGEN_PER_SEC = 3.0f;
    private static final int HP_REGEN_INTERVAL = 20;

    private boolean preferMelee = true;
    /**
     * Counts down only while preferMelee is true and a live target is held.
     */
    private int meleePhaseTicks = 0;
    private static final int MELEE_PHASE_MIN = 40;
    private static final int MELEE_PHASE_MAX = 80;

    /**
     * These keys are used by both m_7380_ and m_7378_, so renaming one would lose older saved
     * values.
     */
    private static final String TAG_CHAKRA = "EntityHakuChakra";
    private static final String TAG_ATTACKING = "EntityHakuAttacking";
    private static final String TAG_PREFER_MELEE = "EntityHakuPreferMelee";

    public EntityHaku(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
        // Gives the first melee phase a length at once, so meleePhaseTicks is never 0 when
        // attacking starts.
        resetMeleePhase();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 130.0D)
            .m_22268_(Attributes.f_22279_, 0.28D)
            .m_22268_(Attributes.f_22281_, 4.0D)
            .m_22268_(Attributes.f_22277_, 48.0D)
            .m_22268_(Attributes.f_22284_, 2.0D)
            .m_22268_(Attributes.f_22278_, 0.0D);
    }

    public boolean m_5825_() { return true; }

    @Override
    public boolean m_7307_(Entity entityIn) {
        // Keeps the superclass result and also answers true for any IKiri entity.
        if (super.m_7307_(entityIn)) return true;
        return entityIn instanceof IKiri;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        this.f_21345_.m_25352_(1, new HakuTechniqueGoal(this));
        // Both the start check and the continue check require preferMelee, so clearing the flag
        // ends a running melee attack at its next continue check.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true) {
            @Override
            public boolean m_8036_() {
                return preferMelee && super.m_8036_();
            }
            @Override
            public boolean m_8045_() {
                return preferMelee && super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
            t -> !(t instanceof Player p && (p.m_7500_() || p.m_5833_()))));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty,
                                   MobSpawnType spawnReason, @Nullable SpawnGroupData livingData,
                                   @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(world, difficulty, spawnReason, livingData, dataTag);
        // The equipment is set after the superclass setup has run, using the world's random
        // source.
        this.m_213945_(world.m_213780_(), difficulty);
        return data;
    }

    public MobType m_6336_() { return MobType.f_21640_; }

    protected void m_213945_(RandomSource randomSource, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.MASK_ANBU_3.get()));
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.SENBON.get()));
    }

    protected void m_7472_(DamageSource dropCause, int lootingLevel, boolean allowDrops) {
        // The 5 RYO_1000 always drop; every further item draws its own m_188501_ roll. For
        // example, a kunai count roll of 2 with lootingLevel 1 drops 1 + 2 + 1 = 4 kunai.
        this.m_19983_(new ItemStack(ItemInit.RYO_1000.get(), 5));
        if (this.f_19796_.m_188501_() < 0.9f)
            this.m_19983_(new ItemStack(ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + lootingLevel));
        if (this.f_19796_.m_188501_() < 0.6f)
            this.m_19983_(new ItemStack(ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        if (this.f_19796_.m_188501_() < 0.3f)
            this.m_19983_(new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        if (this.f_19796_.m_188501_() < 0.15f)
            this.m_19983_(new ItemStack(ItemInit.MILITARY_RATIONS_PILL_GOLD.get()));

    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Skipping this side means chakra, health, targeting and phase timers all run in one place
        // only.
        if (this.m_9236_().f_46443_) return;
        chakra = Math.min(MAX_CHAKRA, chakra + CHAKRA_REGEN_RATE);

        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }

        if (this.f_19797_ % 20 == 0) {
            tickPlayerDetection();
        }

        tickMeleeSwitcher();
    }

    /**
     * Melee does not come back on its own here; once the timer expires, preferMelee stays false
     * until onTechniqueWaveFinished is called.
     */
    private void tickMeleeSwitcher() {
        if (!attacking) return;
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // A prison cast overrides any melee phase that has time left.
        if (castingPrison) {
            preferMelee = false;
            return;
        }

        if (preferMelee) {
            meleePhaseTicks--;
            if (meleePhaseTicks <= 0) {
                preferMelee = false;
                this.m_21573_().m_26573_();
            }
        }
    }

    public void onTechniqueWaveFinished() {
        preferMelee = true;
        resetMeleePhase();
    }

    private void resetMeleePhase() {
        // The phase length is 40 plus m_188503_(40).
        meleePhaseTicks = MELEE_PHASE_MIN + this.f_19796_.m_188503_(MELEE_PHASE_MAX - MELEE_PHASE_MIN);
    }

    public boolean isPreferMelee() {
        return preferMelee;
    }

    /**
     * It runs only every 20 ticks, so the random 20 to 39 tick delay is rounded up to the next
     * check. For example, a sighting at time 1000 with delay 27 reads 20 at 1020 and 40 at 1040,
     * and the attack starts at 1040.
     */
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();

        // A dead target resets the whole engagement, so a new player must again wait out a fresh
        // delay.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            attacking = false;
            playerSpottedTick = -1;
            attackDelay = -1;
            return;
        }

        Player nearest = this.m_9236_().m_45930_(this, 64.0D);
        if (nearest == null) {
            playerSpottedTick = -1;
            attackDelay = -1;
            // Losing sight of every player keeps an attack going if a target is still held.
            if (currentTarget == null) {
                attacking = false;
            }
            return;
        }

        if (!attacking) {
            if (playerSpottedTick < 0) {
                playerSpottedTick = this.m_9236_().m_46467_();
                attackDelay = 20 + this.f_19796_.m_188503_(20);
            } else if (this.m_9236_().m_46467_() - playerSpottedTick >= attackDelay) {
                attacking = true;
                this.m_6710_(nearest);
                resetMeleePhase();
            }
        } else {
            // Dead targets have already returned above, so only a null target reaches this
            // retarget.
            if (currentTarget == null || !currentTarget.m_6084_()) {
                this.m_6710_(nearest);
            }
        }
    }

    @Override
    public double getChakra() { return chakra; }

    @Override
    public void setChakra(double v) { chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }

    @Override
    public boolean consumeChakra(double cost) {
        // All or nothing: when the pool is too small, chakra is left unchanged and false is
        // returned.
        if (chakra < cost) return false;
        chakra -= cost;
        return true;
    }

    public boolean isAttacking() { return attacking; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        if (!result) return false;

        Entity attacker = source.m_7639_();
        // A player hit skips the spotting delay and starts the attack at once, and it clears any
        // pending sighting.
        if (attacker instanceof Player p) {
            this.m_6710_(p);
            attacking = true;
            playerSpottedTick = -1;
        }
        return true;
    }

    /**
     * This is not saved, so after a load it starts as false.
     */
    private boolean castingPrison = false;

    public boolean isCastingPrison() { return castingPrison; }

    /**
     * Passing false does not restore preferMelee; melee resumes only through
     * onTechniqueWaveFinished.
     */
    public void setCastingPrison(boolean v) {
        castingPrison = v;
        if (v) {
            preferMelee = false;
            this.m_21573_().m_26573_();
        }
    }

    /**
     * meleePhaseTicks, castingPrison, playerSpottedTick and attackDelay are not written, so they
     * restart from their defaults after a load.
     */
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128347_(TAG_CHAKRA, chakra);
        nbt.m_128379_(TAG_ATTACKING, attacking);
        nbt.m_128379_(TAG_PREFER_MELEE, preferMelee);
    }

    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Each value is read only when its key is present, so a missing key keeps the constructor
        // default.
        if (nbt.m_128441_(TAG_CHAKRA)) chakra = nbt.m_128459_(TAG_CHAKRA);
        if (nbt.m_128441_(TAG_ATTACKING)) attacking = nbt.m_128471_(TAG_ATTACKING);
        if (nbt.m_128441_(TAG_PREFER_MELEE)) preferMelee = nbt.m_128471_(TAG_PREFER_MELEE);
    }
}
