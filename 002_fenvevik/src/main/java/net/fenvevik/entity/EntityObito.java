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
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.ObitoTechniqueGoal;
import net.fenvevik.init.ItemInit;

public class EntityObito extends Monster {

    // ---- chakra ----
    /** Maximum chakra pool. */
    public static final double  MAX_CHAKRA         = 13500.0;
    /** Chakra regeneration per tick. */
    public static final double  CHAKRA_REGEN_RATE  = 0.25;

    /**
     * Starts full on each spawn; a saved value replaces it on load.
     */
    private double chakra = MAX_CHAKRA;

    // ---- player detection / attack trigger ----
    /** Game-time tick when the player was first spotted, -1 if not spotted. */
    private long    playerSpottedTick = -1;
    /** Random additional ticks to wait after spotting before engaging. */
    private int     attackDelay       = -1;
    /** True once Obito has decided to aggressively attack. */
    public  boolean attacking         = false;

    // ---- healing ----
    /** HP restored each regen interval. */
    private static final float HP_REGEN_PER_SEC = 8.0f;
    /** How many ticks between each regen tick (every 20 ticks = 1 second). */
    private static final int   HP_REGEN_INTERVAL = 20;

    // NBT keys
    private static final String TAG_CHAKRA = "EntityObitoChakra";
    private static final String TAG_ATTACKING = "EntityObitoAttacking";

    public EntityObito(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // The equipment below is set in code, and this stops him picking up items from the ground.
        this.m_21553_(false);   // can't pick up loot
    }

    // -----------------------------------------------------------------------
    // Attributes
    // -----------------------------------------------------------------------

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,      360.0)
                .m_22268_(Attributes.f_22279_,      0.43)
                .m_22268_(Attributes.f_22281_,      4.0)
                .m_22268_(Attributes.f_22277_,      96.0)
                .m_22268_(Attributes.f_22284_,      5.0)
                .m_22268_(Attributes.f_22278_,      0.30);
    }

    @Override public boolean m_5825_() { return true; }

    // -----------------------------------------------------------------------
    // Goals
    // -----------------------------------------------------------------------

    @Override
    protected void m_8099_() {
        // Priority 0 — always swim / float in water
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Priority 1 — technique-based attacks
        this.f_21345_.m_25352_(1, new ObitoTechniqueGoal(this));
        // Priority 2 — ninja jump to reach targets on elevated ground
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        // Priority 2 — melee follow + attack player
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, /* followingTargetEvenIfNotSeen */ true));
        // Priority 3 — wander around
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        // Priority 4 — look at players
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        // Priority 5 — idle look around
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // Targeting
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Targets players without needing sight, 96 blocks away by the follow-range attribute,
        // but only once tickPlayerDetection's delay has set attacking.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, /* mustSee */ false, false, p -> this.attacking));
        // Secondary: engage other hostile mobs
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    // -----------------------------------------------------------------------
    // Equipment & loot
    // -----------------------------------------------------------------------

    @Override public MobType m_6336_() { return MobType.f_21640_; }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        this.m_8061_(EquipmentSlot.HEAD,  new ItemStack((ItemLike) ItemInit.OBITO_MSH.get()));
        // Drop chance 0 keeps the worn robe and mask from dropping on death; the robe can still
        // drop through the 30% roll in loot.
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);  // never drop Akatsuki robe
        this.m_21409_(EquipmentSlot.HEAD,  0.0f);
    }

    @Override
    protected void m_7472_(DamageSource source, int lootingMod, boolean recentPlayerKill) {
        // 90% kunai
        if (this.f_19796_.m_188501_() < 0.90f)
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI.get(),
                    1 + this.f_19796_.m_188503_(3) + lootingMod));
        // 60% explosive kunai
        if (this.f_19796_.m_188501_() < 0.60f)
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get(),
                    1 + this.f_19796_.m_188503_(2)));
        // 30% another Akatsuki Robe
        if (this.f_19796_.m_188501_() < 0.30f)
            this.m_19983_(new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        // 6% damaged Mangekyō item tagged with Obito as owner
        if (this.f_19796_.m_188501_() < 0.06f) {
            ItemStack msh = new ItemStack((ItemLike) ItemInit.OBITO_MSH.get());
            // The mask drops with damage set to 75% to 90% of its durability, e.g. 0.8 of 1000 is
            // 800.
            msh.m_41721_((int)(msh.m_41776_() * (0.75 + this.f_19796_.m_188501_() * 0.15)));
            CompoundTag nbt = msh.m_41784_();
            nbt.m_128359_("OwnerName", "Uchiha Obito");
            nbt.m_128347_("OwnerMaxChakra", MAX_CHAKRA);
            nbt.m_128362_("OwnerUUID", this.m_20148_());
            this.m_19983_(msh);
        }
    }

    // -----------------------------------------------------------------------
    // Tick — chakra regen, healing, player scan
    // -----------------------------------------------------------------------

    // Kamui cooldown (ticks) — prevents immediate re-use
    private long kamuiCooldown = 0;
    /** 30 seconds cooldown after each Kamui use */
    private static final int KAMUI_CD = 600;

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // ---- chakra regen (always, even in combat) ----
        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);

        // ---- regenerate HP every second ----
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            // 8 HP each second of 360, so a near-dead Obito heals fully in about 45 seconds.
            this.m_5634_(HP_REGEN_PER_SEC);
        }

        // ---- kamui cooldown tick ----
        if (kamuiCooldown > 0) kamuiCooldown--;

        // ---- tick ObitoTechniqueGoal cooldowns directly ----
        for (WrappedGoal w : this.f_21345_.m_148105_()) {
            // The goal's cooldowns are advanced here every server tick, even while the goal is not
            // running.
            if (w.m_26015_() instanceof ObitoTechniqueGoal g) g.tickCooldown();
        }

        // ---- player detection / attack trigger ----
        tickPlayerDetection();
    }

    /** Checks for nearby players; starts or advances the 60–120 s attack timer. */
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // A dead target puts the whole detection state back to idle, and a new delay starts on the
        // next sighting.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            // Target dead — reset to idle
            this.m_6710_(null);
            attacking = false;
            playerSpottedTick = -1;
            attackDelay = -1;
            return;
        }

        Player nearest = this.m_9236_().m_45930_(this, 96.0);
        // Losing every player within 96 blocks resets the timer, so the 60–120 s wait starts over
        // when one comes back.
        if (nearest == null) {
            playerSpottedTick = -1;
            attackDelay = -1;
            // Stay "attacking" only while a target remains
            if (currentTarget == null) attacking = false;
            return;
        }

        if (!attacking) {
            if (playerSpottedTick < 0) {
                // First sighting — record tick and random delay (1200–2400 ticks = 60–120 s)
                playerSpottedTick = this.m_9236_().m_46467_();
                // Random from 1200 to 2399 ticks.
                attackDelay = 1200 + this.f_19796_.m_188503_(1200);
            } else {
                // Uses world game time rather than the entity's tick count, so it stays correct if
                // this entity stops ticking.
                long elapsed = this.m_9236_().m_46467_() - playerSpottedTick;
                if (elapsed >= attackDelay) {
                    attacking = true;
                    this.m_6710_(nearest);
                }
            }
        } else {
            // Already attacking — maintain target on nearest player
            if (currentTarget == null || !currentTarget.m_6084_())
                this.m_6710_(nearest);
        }
    }

    // -----------------------------------------------------------------------
    // Chakra accessors
    // -----------------------------------------------------------------------

    public double getChakra() { return this.chakra; }

    /**
     * Clamped to between 0 and MAX_CHAKRA.
     */
    public void setChakra(double v) { this.chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }

    /** Deducts chakra from Obito's pool if enough is available. */
    public boolean consumeChakra(double cost) {
        // Fails without deducting anything when short, so chakra never drops below zero here.
        if (this.chakra < cost) return false;
        this.chakra -= cost;
        return true;
    }

    // -----------------------------------------------------------------------
    // Combat
    // -----------------------------------------------------------------------

    /** True once Obito has decided to escalate into active combat. */
    public boolean isAttacking() { return this.attacking; }

    /** Returns true and sets the Kamui cooldown if Kamui can be used. */
    public boolean tryUseKamui() {
        if (kamuiCooldown > 0) return false;
        // Succeeding starts the 600-tick cooldown, so a caller that takes true must use Kamui
        // then.
        kamuiCooldown = KAMUI_CD;
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no attacker entity, and damage from another Obito, goes through without
        // changing target or state.
        if (source.m_7639_() == null) {
            return super.m_6469_(source, amount);
        }
        if (source.m_7639_() instanceof EntityObito) {
            return super.m_6469_(source, amount);
        }

        boolean result = super.m_6469_(source, amount);
        if (result) {
            if (source.m_7639_() instanceof Player p) {
                this.m_6710_(p);
                this.attacking = true;
                // Being hit by a player skips the detection delay and starts attacking that player
                // at once.
                this.playerSpottedTick = -1;
            } else if (source.m_7639_() instanceof LivingEntity e) {
                this.m_6710_(e);
                this.attacking = true;
            }
        }
        return result;
    }

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12503_; }
    @Override protected SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_12323_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    // -----------------------------------------------------------------------
    // NBT
    // -----------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_(TAG_CHAKRA))    this.chakra    = tag.m_128459_(TAG_CHAKRA);
        // Missing keys keep the current values: full chakra and not attacking. The spotted tick
        // and delay are not saved, so the wait restarts after loading.
        if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
    }
}
