/*
 * Defines a hostile ninja mob that keeps a chakra pool, heals itself every 20 ticks and starts
 * fighting a nearby player only after a short random delay. Once it has its first live target, it
 * spawns one EntityHaku companion. After that it switches between a melee phase, where the gated
 * melee goal may run, and a phase where melee is switched off. A countdown in the server tick ends
 * each melee phase, and onTechniqueWaveFinished is the only code that starts a new one; casting
 * the prison also switches melee off. Chakra, the attacking flag, the melee preference and the
 * companion flag are saved and loaded with the entity.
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.kiri.ZabuzaTechniqueGoal;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

public class EntityZabuza extends Monster implements IKiri {
    /**
     * Chakra starts at this cap. Regeneration and setChakra never push it above the cap; at 0.1
     * per server tick, an empty pool takes 45000 ticks to refill.
     */
    public static final double MAX_CHAKRA = 4500.0;
    public static final double CHAKRA_REGEN_RATE = 0.1;
    private double chakra = MAX_CHAKRA;
    /**
     * A value of -1 means no player is being timed; otherwise it holds the game time when a player
     * was first seen.
     */
    private long playerSpottedTick = -1;
    /**
     * The number of ticks to wait after first seeing a player before targeting them, drawn as 20
     * plus a random offset with a bound of 20.
     */
    private int attackDelay = -1;
    private boolean attacking = false;
    /**
     * Each time the tick counter is a multiple of HP_REGEN_INTERVAL and health is below its
     * maximum, 3.0 health is restored.
     */
    private static final float HP_REGEN_PER_SEC = 3.0f;
    private static final int HP_REGEN_INTERVAL = 20;
    private boolean preferMelee = true;
    /**
     * Counts down once per server tick, but only while attacking a live target with melee
     * preferred.
     */
    private int meleePhaseTicks = 0;
    private boolean hakuSpawned = false;
    /**
     * resetMeleePhase adds a random offset with a bound of MELEE_PHASE_MAX - MELEE_PHASE_MIN (40)
     * to this minimum.
     */
    private static final int MELEE_PHASE_MIN = 40;
    private static final int MELEE_PHASE_MAX = 80;
    private static final String TAG_CHAKRA = "EntityZabuzaChakra";
    private static final String TAG_ATTACKING = "EntityZabuzaAttacking";
    private static final String TAG_PREFER_MELEE = "EntityZabuzaPreferMelee";
    private static final String TAG_HAKU_SPAWNED = "EntityZabuzaHakuSpawned";

    public EntityZabuza(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_21553_(false);
        // The countdown is seeded here so that the first melee phase has a length even before any
        // target exists.
        resetMeleePhase();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster base builder and overrides six attribute values on it.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 240.0)
                .m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 14.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // Widens the parent check, so that any IKiri entity passes as well.
        if (super.m_7307_(pEntity)) {
            return true;
        }
        return pEntity instanceof IKiri;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        // The technique goal is registered at priority 1, ahead of the jump and melee goals at
        // priority 2.
        this.f_21345_.m_25352_(1, new ZabuzaTechniqueGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true) {
            @Override
            public boolean m_8036_() {
                // Both the start check and the continue check require preferMelee, so clearing
                // that flag ends a running melee attack at its next check.
                return preferMelee && super.m_8036_();
            }
            @Override
            public boolean m_8045_() {
                return preferMelee && super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, true,
                (target) -> !(target instanceof Player player && (player.m_7500_() || player.m_5833_()))));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, MobSpawnType spawnType,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        // Equips the sword through m_213945_, using the level accessor's random. The parent's
        // spawn data is returned unchanged.
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack((ItemLike) ItemInit.ZABUZA_SWORD.get()));
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // One RYO_10000 always drops. Each later drop rolls its own threshold on its own random
        // draw.
        this.m_19983_(new ItemStack((ItemLike) ItemInit.RYO_10000.get(), 1));
        if (this.f_19796_.m_188501_() < 0.9f) {
            // The count is 1, plus a random offset with a bound of 3, plus the looting level;
            // looting adds to the kunai count only.
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
        }
        if (this.f_19796_.m_188501_() < 0.6f) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        }
        if (this.f_19796_.m_188501_() < 0.3f) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        }
        if (this.f_19796_.m_188501_() < 0.15f) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.MILITARY_RATIONS_PILL_GOLD.get()));
        }
        if (this.f_19796_.m_188501_() < 0.8f) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.ZABUZA_SWORD.get()));
        }
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        super.m_6710_(target);
        // A null or dead target leaves attacking unchanged; tickPlayerDetection is where it gets
        // cleared.
        if (target != null && target.m_6084_()) {
            this.attacking = true;
            if (!hakuSpawned) {
                this.hakuSpawn();
                // The first real target triggers the companion and restarts the melee phase, so
                // that the first phase begins at engagement.
                resetMeleePhase();
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All the state changes below run only where this level flag is false.
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);
        // Health regeneration uses the entity's own tick counter. With a counter of 40 and health
        // below maximum, 3.0 health is restored on that tick.
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }
        if (this.f_19797_ % 20 == 0) {
            this.tickPlayerDetection();
        }
        this.tickMeleeSwitcher();
    }

    private void tickMeleeSwitcher() {
        if (!this.attacking) {
            return;
        }
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }
        // While the prison is being cast, melee stays off, and the countdown is frozen instead of
        // running down.
        if (this.castingPrison) {
            this.preferMelee = false;
            return;
        }
        if (this.preferMelee) {
            this.meleePhaseTicks--;
            // For example, a phase of 40 ticks flips on the 40th tick it runs. Nothing here sets
            // preferMelee back to true.
            if (this.meleePhaseTicks <= 0) {
                this.preferMelee = false;
                this.m_21573_().m_26573_();
            }
        }
    }

    private void hakuSpawn() {
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.hakuSpawned) {
            return;
        }
        // The flag is set before spawning, so a nested target change cannot spawn a second
        // companion. It is also saved, so a reload does not spawn another.
        this.hakuSpawned = true;
        EntityHaku haku = new EntityHaku((EntityType) EntityInit.HAKU.get(), this.m_9236_());
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        // The companion appears at this entity's exact position and takes its two rotation values.
        haku.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        this.m_9236_().m_7967_(haku);
    }

    /**
     * The counterpart to tickMeleeSwitcher: it turns melee back on with a freshly drawn countdown.
     */
    public void onTechniqueWaveFinished() {
        this.preferMelee = true;
        resetMeleePhase();
    }

    private void resetMeleePhase() {
        this.meleePhaseTicks = MELEE_PHASE_MIN + this.f_19796_.m_188503_(MELEE_PHASE_MAX - MELEE_PHASE_MIN);
    }

    public boolean isPreferMelee() {
        return this.preferMelee;
    }

    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // A dead target resets everything: the target, attacking, and both timer fields.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            this.attacking = false;
            this.playerSpottedTick = -1;
            this.attackDelay = -1;
            return;
        }
        Player nearest = this.m_9236_().m_45930_(this, 64.0D);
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
                // The game time of the level is the clock here, while this method itself runs only
                // every 20 ticks.
                this.attackDelay = 20 + this.f_19796_.m_188503_(20);
            } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                this.m_6710_(nearest);
            }
        } else {
            // While attacking, only a missing or dead target gets replaced by the nearest player.
            if (currentTarget == null || !currentTarget.m_6084_()) {
                this.m_6710_(nearest);
            }
        }
    }

    @Override
    public double getChakra() {
        return this.chakra;
    }

    @Override
    public void setChakra(double value) {
        // Clamps into the range 0 to MAX_CHAKRA. For example, 5000 becomes 4500 and -10 becomes 0.
        this.chakra = Math.max(0.0, Math.min(MAX_CHAKRA, value));
    }

    @Override
    public boolean consumeChakra(double cost) {
        // When the cost is too high, nothing is deducted and false is returned. A cost exactly
        // equal to the pool succeeds and leaves 0.
        if (this.chakra < cost) {
            return false;
        }
        this.chakra -= cost;
        return true;
    }

    public boolean isAttacking() {
        return this.attacking;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // When the parent refuses the damage, retargeting is skipped entirely.
        if (!result) {
            return false;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof Player p) {
            this.m_6710_(p);
            // Clearing the spotted time drops any pending delayed aggression, since the attacker
            // is now the target directly.
            this.playerSpottedTick = -1;
        }
        return true;
    }

    /**
     * This flag is not saved, and it is changed only through setCastingPrison.
     */
    private boolean castingPrison = false;

    public boolean isCastingPrison() {
        return this.castingPrison;
    }

    public void setCastingPrison(boolean casting) {
        this.castingPrison = casting;
        // Setting the flag back to false does not restore melee; only onTechniqueWaveFinished does
        // that.
        if (casting) {
            this.preferMelee = false;
            this.m_21573_().m_26573_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The meleePhaseTicks, castingPrison and timer fields are not written. After a load they
        // hold their constructor or default values.
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
        tag.m_128379_(TAG_PREFER_MELEE, this.preferMelee);
        tag.m_128379_(TAG_HAKU_SPAWNED, this.hakuSpawned);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each value is read only if its key is present, so a tag without these keys keeps the
        // defaults set at construction.
        if (tag.m_128441_(TAG_CHAKRA)) {
            this.chakra = tag.m_128459_(TAG_CHAKRA);
        }
        if (tag.m_128441_(TAG_ATTACKING)) {
            this.attacking = tag.m_128471_(TAG_ATTACKING);
        }
        if (tag.m_128441_(TAG_PREFER_MELEE)) this.preferMelee = tag.m_128471_(TAG_PREFER_MELEE);
        if (tag.m_128441_(TAG_HAKU_SPAWNED)) this.hakuSpawned = tag.m_128471_(TAG_HAKU_SPAWNED);
    }
}
