/*
 * Drives a hostile ranged fighter whose attacks come from KonanTechniqueGoal, paid for from a
 * chakra pool that refills over time. After the early return in m_8119_, each call refills chakra
 * and, on every 20th f_19797_ count, HP, and it advances the cooldown of every registered
 * KonanTechniqueGoal. It then either flies or keeps its distance on the ground, and finally runs
 * player detection. Flight starts only through the public startFlying. While flying, tickFlying
 * sets the velocity directly to hold a band above and around the target, and flight ends through
 * stopFlying when the target is lost or FLY_DURATION counts have passed. On the ground,
 * tickKeepDistance paths away from a target that comes too close. Chakra, attacking and flying are
 * saved, but the fly timer and the detection timers are not.
 */
package net.fenvevik.entity;

import javax.annotation.Nullable;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.ai.KonanTechniqueGoal;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ParticleInit;

/**
 * Konan NPC: ranged fighter driven by KonanTechniqueGoal.
 * Keeps her distance on the ground and can fly above the target for a limited time.
 */
public class EntityKonan extends Monster {

    // ---- Chakra ----
    public static final double MAX_CHAKRA        = 10_000.0;
    public static final double CHAKRA_REGEN_RATE = 0.25;

    private double  chakra           = MAX_CHAKRA;
    private long    playerSpottedTick = -1L;
    private int     attackDelay       = -1;
    /**
     * Public and also written by m_6469_ and tickPlayerDetection; it is true once the
     * post-sighting delay has passed or once a living attacker has landed a hit.
     */
    public  boolean attacking         = false;

    // ---- Flying ----
    private boolean flying       = false;
    /**
     * Counts tickFlying calls since the last startFlying or stopFlying; reaching FLY_DURATION ends
     * the flight.
     */
    private int     flyTicks     = 0;
    /**
     * Hover height above the target's m_20186_; with the target at 64, tickFlying climbs or sinks
     * toward 76.
     */
    private static final float  FLY_TARGET_HEIGHT = 12f;
    /**
     * Sets the edges of the horizontal band in tickFlying: closer than 2 + 9 = 11 pushes away,
     * farther than 2 + 13 = 15 pulls closer.
     */
    private static final float  FLY_HOVER_RANGE   = 2f;
    private static final int    FLY_DURATION      = 300;

    /**
     * Distance below which tickKeepDistance sets a retreat path while on the ground.
     */
    private static final double KEEP_DISTANCE     = 8.0;  // retreat threshold
    private static final double KEEP_DISTANCE_FLY = 12.0;

    // ---- HP regen ----
    private static final float  HP_REGEN_PER_SEC  = 5f;
    /**
     * m_8119_ heals HP_REGEN_PER_SEC whenever f_19797_ is a multiple of this and HP is below its
     * maximum, which gives 5 HP per 20 counts.
     */
    private static final int    HP_REGEN_INTERVAL = 20;

    /**
     * NBT keys for the three saved fields; flyTicks is not written, so a flight loaded from a save
     * runs a full FLY_DURATION again.
     */
    private static final String TAG_CHAKRA    = "EntityKonanChakra";
    private static final String TAG_ATTACKING = "EntityKonanAttacking";
    private static final String TAG_FLYING    = "EntityKonanFlying";

    public EntityKonan(EntityType<? extends Monster> type, Level level) {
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

    @Override public boolean m_5825_() { return true; }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // KonanTechniqueGoal is the only attack goal registered, and it sits at priority 1.
        this.f_21345_.m_25352_(1, new KonanTechniqueGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public MobType m_6336_() { return MobType.f_21640_; }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
                                         MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
                                         @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Only the CHEST slot is equipped, and 0.0F is set for that slot through m_21409_.
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // no extra death loot
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // When the level's f_46443_ flag is set, only the super call runs, so everything below
        // happens only when the flag is false.
        if (this.m_9236_().f_46443_) return;

        chakra = Math.min(MAX_CHAKRA, chakra + CHAKRA_REGEN_RATE);

        // HP regen
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_())
            this.m_5634_(HP_REGEN_PER_SEC);

        // Cooldowns advance on every call, whether or not the goal is currently running, by
        // searching m_148105_ for KonanTechniqueGoal instances.
        for (WrappedGoal w : this.f_21345_.m_148105_()) {
            if (w.m_26015_() instanceof KonanTechniqueGoal g)
                g.tickCooldown();
        }

        // Flying and keeping distance never both run in the same call; detection runs afterwards
        // in either case.
        if (flying) {
            tickFlying();
        } else {
            // Back away from a close target while on the ground
            tickKeepDistance();
        }

        tickPlayerDetection();
    }

    // ---- Flying logic ----
    private void tickFlying() {
        flyTicks++;
        // m_20242_(true) is reapplied on every call, so a flight restored from NBT, which sets
        // only the flag, catches up on its first call.
        this.m_20242_(true);
        this.m_21573_().m_26573_();

        LivingEntity target = this.m_5448_();
        // Losing the target ends the flight at once through stopFlying.
        if (target == null) { stopFlying(); return; }

        // Horizontal: stay between 11 and 15 blocks from the target
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        double targetY   = target.m_20186_() + FLY_TARGET_HEIGHT;
        double dy        = targetY - this.m_20186_();

        Vec3 move = Vec3.f_82478_;
        // Horizontal speed is 0.4 moving away and 0.35 moving closer; between 11 and 15 blocks,
        // the horizontal velocity is zero.
        if (horizDist < FLY_HOVER_RANGE + 9) {
            Vec3 away = new Vec3(-dx, 0, -dz).m_82541_().m_82490_(0.4);
            move = new Vec3(away.f_82479_, 0, away.f_82481_);
        } else if (horizDist > FLY_HOVER_RANGE + 13) {
            Vec3 toward = new Vec3(dx, 0, dz).m_82541_().m_82490_(0.35);
            move = new Vec3(toward.f_82479_, 0, toward.f_82481_);
        }

        double vy = 0;
        // Within 2 blocks of the hover height, vertical speed is zero; otherwise it climbs at 0.3
        // or sinks at 0.2. For example, at y 70 under a hover height of 76, dy is 6, so it climbs.
        if (Math.abs(dy) > 2.0) vy = dy > 0 ? 0.3 : -0.2;

        // Velocity is replaced outright each call rather than added to, so the pull toward the
        // band wins over any earlier motion.
        this.m_20334_(move.f_82479_, vy, move.f_82481_);
        this.m_21563_().m_24960_(target, 30f, 30f);

        // Paper leaf particles
        if (this.f_19797_ % 3 == 0 && this.m_9236_() instanceof ServerLevel sl)
            sl.m_8767_((SimpleParticleType) ParticleInit.PAPER_LEAF.get(),
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    2, 0.4, 0.1, 0.4, 0.05);

        // With FLY_DURATION at 300, a flight lasts 300 tickFlying calls unless the target is lost
        // first.
        if (flyTicks >= FLY_DURATION) stopFlying();
    }

    // ---- Keep distance so ranged techniques can fire ----
    private void tickKeepDistance() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;
        // Retreat happens only when the target is closer than KEEP_DISTANCE; the destination is
        // set again on every call while it stays too close.
        double dist = this.m_20270_(target);
        if (dist < KEEP_DISTANCE) {
            // Move away from target
            double dx = this.m_20185_() - target.m_20185_();
            double dz = this.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // When the two positions share x and z, len is 0 and no direction exists, so no path
            // is set.
            if (len > 0) {
                // Aims 4 blocks straight away from the target at speed 1.2; for example, standing
                // at x 10 with the target at x 5 gives a destination of x 14.
                this.m_21573_().m_26519_(
                    this.m_20185_() + (dx / len) * 4.0,
                    this.m_20186_(),
                    this.m_20189_() + (dz / len) * 4.0,
                    1.2);
            }
        }
    }

    public void startFlying() {
        flying = true; flyTicks = 0;
        this.m_20242_(true);
        // Keeps the horizontal velocity and launches upward at 0.6.
        this.m_20334_(this.m_20184_().f_82479_, 0.6, this.m_20184_().f_82481_);
    }

    public void stopFlying() {
        flying = false; flyTicks = 0;
        // Resetting flyTicks here means the next startFlying begins a full FLY_DURATION.
        this.m_20242_(false);
    }

    public boolean isFlying()  { return flying; }
    public int     getFlyTicks() { return flyTicks; }

    // ---- Player detection ----
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        if (currentTarget != null && !currentTarget.m_6084_()) {
            // A target that fails m_6084_ is dropped, and all detection state is reset.
            this.m_6710_(null); attacking = false; playerSpottedTick = -1L; attackDelay = -1; return;
        }
        Player nearest = this.m_9236_().m_45930_(this, 64.0);
        if (nearest == null) {
            playerSpottedTick = -1L; attackDelay = -1;
            // With no player in range, attacking stays on only while a target remains.
            if (currentTarget == null) attacking = false; return;
        }
        if (!attacking) {
            if (playerSpottedTick < 0) {
                playerSpottedTick = this.m_9236_().m_46467_();
                // The delay before attacking is 20 plus a draw bounded by 40, so it can be longer
                // than Kisame's, whose draw is bounded by 20.
                attackDelay = 20 + this.f_19796_.m_188503_(40);
            } else if (this.m_9236_().m_46467_() - playerSpottedTick >= attackDelay) {
                attacking = true; this.m_6710_(nearest);
            }
        } else {
            // While attacking, an existing target is kept; nearest is used only when there is no
            // target.
            if (currentTarget == null || !currentTarget.m_6084_()) this.m_6710_(nearest);
        }
    }

    public double  getChakra()          { return chakra; }
    /**
     * Clamps to the range 0 to MAX_CHAKRA.
     */
    public void    setChakra(double v)  { chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
    /**
     * All or nothing: if c is more than the current chakra, nothing is taken and the call returns
     * false.
     */
    public boolean consumeChakra(double c) { if (chakra < c) return false; chakra -= c; return true; }
    public boolean isAttacking()        { return attacking; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no m_7639_ source entity goes to super without any retargeting; unlike
        // Kisame, hits from other Konans are not exempt.
        if (source.m_7639_() == null) return super.m_6469_(source, amount);
        boolean result = super.m_6469_(source, amount);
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
        tag.m_128379_(TAG_FLYING, flying);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each field is overwritten only when its key is present; a restored flying flag resumes
        // tickFlying with flyTicks at 0.
        if (tag.m_128441_(TAG_CHAKRA))    chakra   = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) attacking = tag.m_128471_(TAG_ATTACKING);
        if (tag.m_128441_(TAG_FLYING))    flying    = tag.m_128471_(TAG_FLYING);
    }
}
