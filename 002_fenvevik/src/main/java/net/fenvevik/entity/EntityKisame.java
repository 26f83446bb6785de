/*
 * Drives a hostile melee fighter that swaps between its melee phase and its KisameTechniqueGoal
 * ranged phase, paying for techniques from a chakra pool that refills over time. After the early
 * return in m_8119_, each call refills chakra and, on every 20th f_19797_ count, HP; it then runs
 * tickPlayerDetection followed by tickMeleeSwitcher. tickPlayerDetection waits a random delay
 * after a player comes near before it turns attacking on. tickMeleeSwitcher then counts down a
 * random-length melee phase and clears preferMelee, and only onTechniqueWaveFinished, called from
 * outside, sets it again. Chakra, attacking and preferMelee survive a save and load, but the
 * countdown and timers do not.
 */
package net.fenvevik.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.KisameTechniqueGoal;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.init.ItemInit;

/**
 * Kisame NPC: fights in melee with Samehada and switches to ranged
 * techniques (KisameTechniqueGoal) after each melee phase.
 */
public class EntityKisame extends Monster {

    // ---- Chakra ----
    public static final double MAX_CHAKRA        = 24_000.0;
    /**
     * Added to chakra on each m_8119_ call that gets past the early return, capped at MAX_CHAKRA,
     * so refilling from 0 takes 24000 / 0.4 = 60000 such calls.
     */
    public static final double CHAKRA_REGEN_RATE = 0.4;

    private double  chakra          = MAX_CHAKRA;
    /**
     * -1 means no wait is running; otherwise it holds the level's m_46467_ value from the moment
     * tickPlayerDetection first saw a player while not attacking.
     */
    private long    playerSpottedTick = -1L;
    /**
     * How far m_46467_ must advance past playerSpottedTick before attacking turns on; -1 while no
     * wait is running.
     */
    private int     attackDelay     = -1;
    /**
     * Turned on by tickPlayerDetection once the wait ends, or at once by m_6469_ when a living
     * attacker lands a hit; tickMeleeSwitcher does nothing while it is false.
     */
    private boolean attacking       = false;

    // ---- HP regen: 3 HP/sec ----
    private static final float HP_REGEN_PER_SEC = 3f;
    /**
     * m_8119_ heals HP_REGEN_PER_SEC whenever f_19797_ is a multiple of this and HP is below its
     * maximum, which gives 3 HP per 20 counts.
     */
    private static final int   HP_REGEN_INTERVAL = 20; // tick interval

    // ---- Melee / ranged switching ----
    private boolean preferMelee = true;
    /**
     * Remaining length of the current melee phase; refilled by resetMeleePhase and decremented by
     * tickMeleeSwitcher while preferMelee is true.
     */
    private int meleePhaseTicks = 0;
    private static final int MELEE_PHASE_MIN = 40;
    private static final int MELEE_PHASE_MAX = 80;

    /**
     * NBT keys for the three saved fields; meleePhaseTicks, playerSpottedTick and attackDelay are
     * not written, so after a load they start from their initial values.
     */
    private static final String TAG_CHAKRA      = "EntityKisameChakra";
    private static final String TAG_ATTACKING   = "EntityKisameAttacking";
    private static final String TAG_PREFER_MELEE = "EntityKisamePreferMelee";

    public EntityKisame(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);

        // Runs after super, so f_19796_ is already usable, and the first fight begins with a melee
        // phase of normal length.
        resetMeleePhase();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 550.0)
                .m_22268_(Attributes.f_22279_, 0.39)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // KisameTechniqueGoal sits at priority 1, ahead of NinjaJumpGoal and MeleeAttackGoal,
        // which share priority 2.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new KisameTechniqueGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        MeleeAttackGoal meleeGoal = new MeleeAttackGoal(this, 1.2D, true);
        this.f_21345_.m_25352_(2, meleeGoal);
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // The target goals go into f_21346_ and the movement goals into f_21345_; players rank
        // above the listed hostile mob types.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, EntityKisame.class));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Slime.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, ZombieVillager.class, false));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
                                         MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
                                         @Nullable CompoundTag tag) {
        // The result of super is kept and returned unchanged, and equipment is added afterwards
        // through m_213945_ using the random source of levelAccessor.
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // The robe goes in the CHEST slot with 0.0F set for that slot through m_21409_, and
        // Samehada goes in the main hand.
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.SAMEHADA.get()));
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // Each drop makes its own roll against a falling threshold, so several can drop together;
        // the kunai count is 1 plus a draw plus looting, which with looting 2 and a draw of 1
        // gives 4.
        if (this.f_19796_.m_188501_() < 0.9F)
            this.m_19983_(new ItemStack(ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
        if (this.f_19796_.m_188501_() < 0.6F)
            this.m_19983_(new ItemStack(ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        if (this.f_19796_.m_188501_() < 0.3F)
            this.m_19983_(new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        if (this.f_19796_.m_188501_() < 0.15F)
            this.m_19983_(new ItemStack(ItemInit.MILITARY_RATIONS_PILL_GOLD.get()));
        if (this.f_19796_.m_188501_() < 0.08F)
            this.m_19983_(new ItemStack(ItemInit.SAMEHADA.get()));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // When the level's f_46443_ flag is set, only the super call runs, so chakra, regen,
        // detection and switching all happen only when the flag is false.
        if (this.m_9236_().f_46443_) return;
        chakra = Math.min(MAX_CHAKRA, chakra + CHAKRA_REGEN_RATE);
        // HP regen once per second
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_())
            this.m_5634_(HP_REGEN_PER_SEC);
        // Detection runs first so that tickMeleeSwitcher sees an attacking flag that was just
        // turned on within the same call.
        tickPlayerDetection();
        tickMeleeSwitcher();
    }

    // ---- Melee / ranged switching logic ----
    private void tickMeleeSwitcher() {
        // The phase countdown pauses while not attacking or while the target is missing or fails
        // m_6084_.
        if (!attacking) return;
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        if (preferMelee) {
            meleePhaseTicks--;
            if (meleePhaseTicks <= 0) {
                // Nothing in this class sets preferMelee back to true except
                // onTechniqueWaveFinished, so the ranged phase lasts until that callback.
                preferMelee = false; // switch to ranged (KisameTechniqueGoal takes over)
            }
        }
        // preferMelee becomes true again via onTechniqueWaveFinished()
    }

    /** Called by KisameTechniqueGoal when a ranged wave finishes */
    public void onTechniqueWaveFinished() {
        // Starts a new melee phase with a new random length; the countdown resumes on the next
        // tickMeleeSwitcher call that has a live target.
        preferMelee = true;
        resetMeleePhase();
    }

    private void resetMeleePhase() {
        // The length is MELEE_PHASE_MIN plus a draw from m_188503_ with bound 40; a draw of 15,
        // for example, gives 55 countdown steps before the switch.
        meleePhaseTicks = MELEE_PHASE_MIN + this.f_19796_.m_188503_(MELEE_PHASE_MAX - MELEE_PHASE_MIN);
    }

    public boolean isPreferMelee() { return preferMelee; }

    private void tickPlayerDetection() {
        // Stop attacking dead target
        LivingEntity currentTarget = this.m_5448_();
        // A target that fails m_6084_ is dropped, and all detection state is reset, so the next
        // player must wait out a new delay.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            attacking = false;
            playerSpottedTick = -1L;
            attackDelay = -1;
            return;
        }
        // nearest is looked up with a range of 64.0, the same value set for attribute f_22277_.
        Player nearest = this.m_9236_().m_45930_(this, 64.0);
        if (nearest == null) {
            playerSpottedTick = -1L;
            attackDelay = -1;
            // With no player in range, a non-player target such as a zombie keeps attacking on,
            // while the spot timer is cleared.
            if (currentTarget == null) attacking = false;
            return;
        }
        if (!attacking) {
            // The first sighting only records the time; the delay is 20 plus a draw bounded by 20.
            // For example, if the player is seen at 1000 with a delay of 30, attacking begins on
            // the first call where m_46467_ reaches 1030.
            if (playerSpottedTick < 0) {
                playerSpottedTick = this.m_9236_().m_46467_();
                attackDelay = 20 + this.f_19796_.m_188503_(20);
            } else if (this.m_9236_().m_46467_() - playerSpottedTick >= attackDelay) {
                attacking = true;
                this.m_6710_(nearest);
                // Attacking starts in melee with a fresh phase, even if an earlier phase had run
                // down.
                resetMeleePhase();
            }
        } else {
            // While attacking, an existing live target is kept; nearest is used only when there is
            // no target.
            if (currentTarget == null || !currentTarget.m_6084_())
                this.m_6710_(nearest);
        }
    }

    public double getChakra()              { return chakra; }
    /**
     * Clamps to the range 0 to MAX_CHAKRA.
     */
    public void   setChakra(double v)      { chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
    /**
     * All or nothing: if c is more than the current chakra, nothing is taken and the call returns
     * false; an exact match succeeds and leaves 0.
     */
    public boolean consumeChakra(double c) { if (chakra < c) return false; chakra -= c; return true; }
    public boolean isAttacking()           { return attacking; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no m_7639_ source entity, or from another EntityKisame, goes to super
        // without any retargeting.
        if (source.m_7639_() == null) return super.m_6469_(source, amount);
        if (source.m_7639_() instanceof EntityKisame) return super.m_6469_(source, amount);
        boolean result = super.m_6469_(source, amount);
        // A hit that super rejects leaves the target and the attacking state unchanged.
        if (!result) return false;
        if (source.m_7639_() instanceof Player p) {
            // Clearing playerSpottedTick means that if attacking later turns off, a new sighting
            // restarts the full delay.
            this.m_6710_(p); attacking = true; playerSpottedTick = -1L;
        } else if (source.m_7639_() instanceof LivingEntity e) {
            this.m_6710_(e); attacking = true;
        }
        return true;
    }

    @Override protected SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_12323_; }
    @Override protected SoundEvent m_5592_()                { return SoundEvents.f_12322_; }
    @Override protected SoundEvent m_7515_()                { return SoundEvents.f_12503_; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, chakra);
        tag.m_128379_(TAG_ATTACKING, attacking);
        tag.m_128379_(TAG_PREFER_MELEE, preferMelee);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each field is overwritten only when its key is present, so a tag without these keys
        // keeps the defaults: full chakra, not attacking and melee preferred.
        if (tag.m_128441_(TAG_CHAKRA))       chakra     = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING))    attacking  = tag.m_128471_(TAG_ATTACKING);
        if (tag.m_128441_(TAG_PREFER_MELEE)) preferMelee = tag.m_128471_(TAG_PREFER_MELEE);
    }
}
