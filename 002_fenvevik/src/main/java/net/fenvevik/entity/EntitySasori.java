/*
 * A hostile mob that keeps a chakra pool, regains chakra and health on its own, and waits a random
 * 1200 to 2399 world-time units after first seeing a player within 64 blocks before it turns
 * aggressive. When f_46443_ is false, each m_8119_ call refills chakra, heals every
 * HP_REGEN_INTERVAL counts, then runs tickPlayerDetection, which drives the playerSpottedTick,
 * attackDelay and attacking fields together. m_6469_ skips the wait: any accepted hit from a
 * living attacker makes the mob target it at once. Only chakra and attacking are saved, so after a
 * reload a mob that was not yet attacking starts a fresh wait.
 */
package net.fenvevik.entity;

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
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;

public class EntitySasori extends Monster {

    public static final double MAX_CHAKRA = 10000.0;
    /**
     * At 0.15 per update, an empty pool needs about 66,667 updates to refill to 10000.
     */
    public static final double CHAKRA_REGEN_RATE = 0.15;

    private double chakra = MAX_CHAKRA;

    /**
     * A value of -1 means no player is being timed, and a delay of -1 means none has been drawn
     * yet.
     */
    private long playerSpottedTick = -1L;
    private int attackDelay = -1;
    private boolean attacking = false;

    /**
     * The 3 health is added once per 20 counts of f_19797_, not spread over them.
     */
    private static final float HP_REGEN_PER_SEC = 3.0f;
    private static final int HP_REGEN_INTERVAL = 20;

    private static final String TAG_CHAKRA = "EntitySasoriChakra";
    private static final String TAG_ATTACKING = "EntitySasoriAttacking";

    public EntitySasori(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each m_22268_ call overrides one attribute on top of the Monster.m_33035_ defaults.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22278_, 0.5D);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win in a goal selector, so FloatGoal outranks the melee attack, and
        // wandering and looking fill idle time.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // Retaliation at 1 outranks the player search at 2, and zombies, skeletons and creepers
        // share priority 3.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    protected void m_213945_(RandomSource rng, DifficultyInstance di) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
    }

    // No custom death loot.
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The early return keeps chakra, healing and targeting out of the branch where f_46443_ is
        // set.
        if (this.m_9236_().f_46443_) return;

        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);

        // Healing needs both a count that is a multiple of 20 and health below m_21233_, so full
        // health is never raised.
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }

        this.tickPlayerDetection();
    }

    /**
     * Works as a small state machine: first it clears a dead target, then it resets on losing
     * sight, then it starts or finishes the delay, and once attacking it keeps a live target.
     */
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // Clearing all fields here means the next player sighted gets a newly drawn delay.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            this.attacking = false;
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            return;
        }

        Player nearest = this.m_9236_().m_45930_(this, 64.0);
        // Losing sight resets the timer, but attacking stays true while a target is still held.
        if (nearest == null) {
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            if (currentTarget == null) this.attacking = false;
            return;
        }

        if (!this.attacking) {
            if (this.playerSpottedTick < 0) {
                // For example, a first sighting at time 5000 with a drawn delay of 1500 starts the
                // attack at time 6500 or later.
                this.playerSpottedTick = this.m_9236_().m_46467_();
                this.attackDelay = 1200 + this.f_19796_.m_188503_(1200);
            } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                this.attacking = true;
                this.m_6710_(nearest);
            }
        } else if (currentTarget == null || !currentTarget.m_6084_()) {
            this.m_6710_(nearest);
        }
    }

    public double getChakra() { return this.chakra; }
    /**
     * Clamps to [0, MAX_CHAKRA], so 12000 becomes 10000 and -5 becomes 0.
     */
    public void setChakra(double v) { this.chakra = Math.max(0.0, Math.min(MAX_CHAKRA, v)); }
    public boolean consumeChakra(double cost) {
        // All or nothing: if the pool is short, chakra stays unchanged and the call returns false.
        if (this.chakra < cost) return false;
        this.chakra -= cost;
        return true;
    }

    public boolean isAttacking() { return this.attacking; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // Targeting changes only after the superclass accepts the damage, so a blocked hit leaves
        // the state as it was.
        if (!result) return false;
        if (source.m_7639_() instanceof Player p) {
            this.m_6710_(p);
            this.attacking = true;
            // Only player attackers clear the sighting timer; other living attackers are targeted
            // without touching it.
            this.playerSpottedTick = -1L;
        } else if (source.m_7639_() instanceof LivingEntity e) {
            this.m_6710_(e);
            this.attacking = true;
        }
        return true;
    }

    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_12503_; }
    @Override
    protected SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_12323_; }
    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // playerSpottedTick and attackDelay are not written.
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is read only when present, so a tag without it keeps the field's starting
        // value.
        if (tag.m_128441_(TAG_CHAKRA)) this.chakra = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
    }
}
