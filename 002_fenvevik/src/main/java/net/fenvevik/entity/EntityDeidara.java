/*
 * Defines a hostile mob whose server-side tick refills a chakra pool, heals 3 health every 20
 * ticks, advances its technique goal's cooldown and runs a delayed aggro timer. The timer starts
 * when a player comes within 64 blocks. Once it expires, the attacking flag lets the player target
 * goal pick players. Being hurt by a player, or by another living entity that is not an
 * EntityDeidara, skips the wait. Chakra, clone and C4 state are exposed through accessors, and
 * only chakra and the attacking flag are saved with the entity.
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
import net.minecraft.world.entity.ai.goal.WrappedGoal;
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
import net.fenvevik.entity.ai.DeidaraTechniqueGoal;
import net.fenvevik.init.ItemInit;

// ================================================================
// EntityDeidara
// Has a regenerating chakra pool and heals over time.
// Turns hostile 1-2 minutes after spotting a player, or at once when hit.
// ================================================================
public class EntityDeidara extends Monster
{
    /**
     * Upper bound for chakra; at CHAKRA_REGEN_RATE an empty pool refills in 48000 ticks (12000 /
     * 0.25).
     */
    public static final double MAX_CHAKRA = 12000.0;
    public static final double CHAKRA_REGEN_RATE = 0.25; // per tick

    private double chakra = MAX_CHAKRA;
    /**
     * Game time when a player was first noticed; -1 means no detection timer is running.
     */
    private long playerSpottedTick = -1L;
    /**
     * Ticks to wait after playerSpottedTick before turning hostile; -1 while unset.
     */
    private int attackDelay = -1;
    /**
     * Read by the player target goal's filter, so while false that goal never selects a player.
     */
    private boolean attacking = false;
    private boolean hasClone = false;
    private boolean c4Used = false;

    private static final float HP_REGEN_PER_SEC = 3.0f;
    private static final int HP_REGEN_INTERVAL = 20;
    private static final String TAG_CHAKRA = "EntityDeidaraChakra";
    private static final String TAG_ATTACKING = "EntityDeidaraAttacking";

    public EntityDeidara(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.m_21553_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 280.0)
            .m_22268_(Attributes.f_22279_, 0.35)
            .m_22268_(Attributes.f_22281_, 5.0)
            .m_22268_(Attributes.f_22277_, 64.0)
            .m_22268_(Attributes.f_22284_, 4.0)
            .m_22268_(Attributes.f_22278_, 0.2);
    }

    @Override public boolean m_5825_() { return true; }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new DeidaraTechniqueGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The filter reads attacking on each check, so this goal only finds players after the
        // detection delay or a hit has set it.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, 10, false, false, e -> this.attacking));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Creeper.class, false));
    }

    @Override public MobType m_6336_() { return MobType.f_21640_; }

    @Override
    protected void m_213945_(RandomSource rng, DifficultyInstance d) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0f); // Never drop
    }

    @Override
    protected void m_7472_(DamageSource src, int looting, boolean recentlyHit) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Clamped so chakra never exceeds MAX_CHAKRA; for example 11999.9 + 0.25 gives 12000.
        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);

        // Heals HP_REGEN_PER_SEC once every HP_REGEN_INTERVAL ticks, which is 3 health per 20
        // ticks, and only while below max health.
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_())
            this.m_5634_(HP_REGEN_PER_SEC);

        // Scans every registered goal, so the technique goal's cooldown advances on each server
        // tick whether or not that goal is running.
        for (WrappedGoal w : this.f_21345_.m_148105_())
            if (w.m_26015_() instanceof DeidaraTechniqueGoal g) g.tickCooldown();

        this.tickPlayerDetection();
    }

    /**
     * Resets all detection state when the current target has died. With no player within 64
     * blocks, it clears the timer and drops hostility only if nothing is targeted. Otherwise it
     * starts the timer on first sighting and targets the nearest player once the delay has
     * elapsed. While already hostile, it retargets the nearest player whenever the target is
     * missing or dead.
     */
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null); this.attacking = false;
            this.playerSpottedTick = -1; this.attackDelay = -1; return;
        }
        Player nearest = this.m_9236_().m_45930_(this, 64.0);
        if (nearest == null) {
            this.playerSpottedTick = -1; this.attackDelay = -1;
            // The return applies in both cases; only the reset of attacking depends on the target.
            if (currentTarget == null) this.attacking = false; return;
        }
        if (!this.attacking) {
            if (this.playerSpottedTick < 0) {
                this.playerSpottedTick = this.m_9236_().m_46467_();
                // Random delay of 1200 to 2399 ticks; a roll of 600 gives 1800 ticks, about 90
                // seconds at 20 ticks per second.
                this.attackDelay = 1200 + this.f_19796_.m_188503_(1200);
            } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                this.attacking = true;
                this.m_6710_(nearest);
            }
        } else if (currentTarget == null || !currentTarget.m_6084_()) {
            this.m_6710_(nearest);
        }
    }

    public double getChakra() { return chakra; }
    /**
     * Clamps to 0..MAX_CHAKRA, so 15000 stores 12000 and -5 stores 0.
     */
    public void setChakra(double v) { this.chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
    /**
     * All-or-nothing: a cost above the pool leaves chakra untouched and returns false, while a
     * cost equal to the pool succeeds and leaves 0.
     */
    public boolean consumeChakra(double cost) {
        if (chakra < cost) return false; chakra -= cost; return true;
    }
    public boolean isAttacking() { return attacking; }
    public boolean hasClone() { return hasClone; }
    public void setHasClone(boolean v) { hasClone = v; }
    public boolean isC4Used() { return c4Used; }
    public void setC4Used(boolean v) { c4Used = v; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage without an attacker: default handling
        if (source.m_7639_() == null) return super.m_6469_(source, amount);
        // Player/entity hit = process damage, agro
        boolean result = super.m_6469_(source, amount);
        // Aggro is only raised when the hit actually landed.
        if (!result) return false; // Damage was not applied
        // A player hit skips the detection delay entirely by setting attacking directly.
        if (source.m_7639_() instanceof Player p) {
            this.m_6710_(p); this.attacking = true; this.playerSpottedTick = -1;
        } else if (source.m_7639_() instanceof LivingEntity e && !(e instanceof EntityDeidara)) {
            this.m_6710_(e); this.attacking = true;
        }
        return true;
    }

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12503_; }
    @Override protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12323_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only chakra and attacking are stored, so the detection timer and the clone and C4 flags
        // start from their defaults after a reload.
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is read only if present; data without it keeps the field defaults.
        if (tag.m_128441_(TAG_CHAKRA)) this.chakra = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
    }
}
