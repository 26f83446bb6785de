/*
 * Defines a hostile mob that first ignores nearby players and turns on them only after a random
 * wait or after being hurt, while tracking a chakra pool capped at MAX_CHAKRA. m_8119_ refills
 * chakra and health, and every 20th tick it runs tickPlayerDetection. That method moves the shared
 * state (playerSpottedTick, attackDelay, attacking) from no sighting, to counting down, to
 * attacking. The player target goal only accepts a player once attacking is true. m_6469_ can set
 * attacking at once, and m_7380_/m_7378_ save and load chakra and attacking, but not the
 * countdown.
 */
package net.fenvevik.entity.akatsuki;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;

public class EntitySasori extends Monster implements IAkatsuki {
    public static final double MAX_CHAKRA = 10000.0;
    /**
     * Added on each m_8119_ call that gets past the f_46443_ check, so refilling from 0 to 10000
     * takes about 10000 / 0.15 ≈ 66,667 such calls.
     */
    public static final double CHAKRA_REGEN_RATE = 0.15;
    private double chakra = MAX_CHAKRA;
    /**
     * -1 means no sighting is in progress; otherwise it holds the level's m_46467_() value when a
     * player was first seen. attackDelay uses -1 the same way, and the two are always reset
     * together.
     */
    private long playerSpottedTick = -1L;
    private int attackDelay = -1;
    /**
     * Gates the player target predicate in m_8099_. It turns true through the detection countdown
     * or through m_6469_, and it is written to saved data.
     */
    private boolean attacking = false;

    /**
     * Passed to m_5634_ each time f_19797_ is a multiple of HP_REGEN_INTERVAL while m_21223_() is
     * below m_21233_().
     */
    private static final float HP_REGEN_PER_SEC = 3.0f;
    private static final int HP_REGEN_INTERVAL = 20;

    /**
     * Keys for m_7380_/m_7378_. Renaming them makes existing saved entities load with the field
     * defaults.
     */
    private static final String TAG_CHAKRA = "EntitySasoriChakra";
    private static final String TAG_ATTACKING = "EntitySasoriAttacking";

    public EntitySasori(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 7.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // The parent check runs first, so anything it already accepts stays accepted. Any
        // IAkatsuki, including another EntitySasori, is added on top.
        if (super.m_7307_(pEntity)) {
            return true;
        }
        return pEntity instanceof IAkatsuki;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Non-players always pass this predicate. A player is rejected while attacking is false or
        // while m_7500_() or m_5833_() is true, so this goal cannot pick a player before the
        // countdown ends or the mob is hurt.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
                target -> !(target instanceof Player player && (!this.attacking || player.m_7500_() || player.m_5833_()))));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        // Drop chance 0 for the chest slot only; other slots keep whatever chance they already
        // had.
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            SpawnGroupData spawnData, CompoundTag dataTag) {
        // The parent runs first, and the equipment set afterwards from this entity's own f_19796_
        // is the last thing written to those slots here.
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        this.m_213945_(this.f_19796_, difficulty);
        return data;
    }

    /**
     * An empty body means this method adds no drops and the inherited version is not run.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Math.min keeps chakra at MAX_CHAKRA: from 9999.9, adding 0.15 gives 10000, not 10000.05.
        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }

        // Because detection runs only every 20 values of f_19797_, the countdown is checked in
        // steps of 20, not every call.
        if (this.f_19797_ % 20 == 0) {
            this.tickPlayerDetection();
        }
    }

    // Once a player is nearby, waits a random delay before turning hostile.
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // A dead target wipes the whole state, so the next player must sit through a fresh random
        // delay.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            this.attacking = false;
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            return;
        }

        Player nearest = this.m_9236_().m_45930_(this, 64.0);
        if (nearest == null) {
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            // attacking stays true while a target is still held, even with no player within 64.0.
            if (currentTarget == null) {
                this.attacking = false;
            }
            return;
        }

        if (!this.attacking) {
            if (this.playerSpottedTick < 0L) {
                // First sighting: stamp the time and draw 1200 plus m_188503_(1200). For example,
                // a draw of 300 gives a delay of 1500.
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

    @Override
    public double getChakra() {
        return this.chakra;
    }

    @Override
    public void setChakra(double v) {
        // Clamped to [0, MAX_CHAKRA]: 12000 becomes 10000, and -5 becomes 0.
        this.chakra = Math.max(0.0, Math.min(MAX_CHAKRA, v));
    }

    @Override
    public boolean consumeChakra(double cost) {
        // A refusal leaves chakra unchanged. A cost equal to the current chakra succeeds and
        // leaves 0.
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
        // Reacts only when the parent accepted the damage, so hits that are rejected do not change
        // hostility.
        if (result) {
            if (source.m_7639_() instanceof Player) {
                Player player = (Player) source.m_7639_();
                this.m_6710_(player);
                this.attacking = true;
                // Clearing the sighting means that if attacking is later reset, the next player
                // starts a new countdown.
                this.playerSpottedTick = -1L;
            } else if (source.m_7639_() instanceof LivingEntity) {
                this.m_6710_((LivingEntity) source.m_7639_());
                // playerSpottedTick is left as it was for non-player attackers.
                this.attacking = true;
            }
        }
        return result;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12503_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource ds) {
        return SoundEvents.f_12323_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // playerSpottedTick and attackDelay are not saved, so a countdown in progress restarts
        // after loading.
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each value is read only if its key is present, so tags without it keep the defaults. The
        // loaded chakra is assigned directly and does not go through setChakra's clamp.
        if (tag.m_128441_(TAG_CHAKRA)) {
            this.chakra = tag.m_128459_(TAG_CHAKRA);
        }
        if (tag.m_128441_(TAG_ATTACKING)) {
            this.attacking = tag.m_128471_(TAG_ATTACKING);
        }
    }
}
