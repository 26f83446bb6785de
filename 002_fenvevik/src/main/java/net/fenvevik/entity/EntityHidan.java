/*
 * Defines a hostile Monster with a chakra pool, periodic healing, a delayed switch into attacking
 * players and a blood mark on one victim. Each m_8119_ call runs the super logic, returns early
 * when the level's f_46443_ flag is set, and otherwise refills chakra, passes HP_REGEN_PER_SEC to
 * m_5634_ every HP_REGEN_INTERVAL ticks, ages the blood mark and runs tickPlayerDetection. That
 * method sets the attacking flag after a random wait, and the flag gates the player-targeting goal
 * from m_8099_. A successful hit in m_7327_ either marks the victim and equips a tagged scythe, or
 * adds a 15-point hit against the marked victim. Being hurt in m_6469_ sets attacking at once.
 */
package net.fenvevik.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.fenvevik.entity.ai.HidanBloodStandGoal;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.init.ItemInit;

/**
 * Hidan — Akatsuki mob.
 * When a player is spotted, waits 1–2 min (1200–2400 ticks) before attacking.
 * On first hit takes blood from his target and switches to Hidan's Scythe;
 * further hits on that victim deal extra magic damage. The blood mark clears after 200 ticks.
 */
public class EntityHidan extends Monster {

    /**
     * Upper bound for chakra: the field starts at this value, per-tick regeneration stops here,
     * and setChakra clamps to it.
     */
    public static final double MAX_CHAKRA = 8000.0;
    /**
     * At 0.15 per call, refilling from 0 to 8000 takes about 53,334 calls.
     */
    public static final double CHAKRA_REGEN_RATE = 0.15; // /tick ≈ 3/sec

    private double chakra = MAX_CHAKRA;
    /**
     * Game time from m_46467_ when the current wait began; -1 means no wait is running. It is
     * always set or reset together with attackDelay.
     */
    private long playerSpottedTick = -1;
    /**
     * Length of the current wait, compared against elapsed game time. For example, seen at 5000
     * with a delay of 1700, attacking turns on at the first check at or after 6700.
     */
    private int attackDelay = -1;
    /**
     * Read by the player NearestAttackableTargetGoal predicate. Once true, it stays true until the
     * target fails m_6084_, or until no player is in range and there is no target.
     */
    private boolean attacking = false;

    /**
     * Applied once per HP_REGEN_INTERVAL ticks of f_19797_, and only while m_21223_ is below
     * m_21233_.
     */
    private static final float HP_REGEN_PER_SEC = 8.0f;
    private static final int HP_REGEN_INTERVAL = 20;

    /**
     * Synced flag behind hasBlood. takeBlood sets it and clearBlood resets it. Only the flag is
     * synced; the victim's UUID stays in a plain field.
     */
    private static final EntityDataAccessor<Boolean> DATA_HAS_BLOOD =
            SynchedEntityData.m_135353_(EntityHidan.class, EntityDataSerializers.f_135035_);

    /**
     * Filled by takeBlood and matched by isVictim and getJashinVictim. While no mark exists it is
     * null, and both of those methods report no victim.
     */
    @Nullable
    private UUID victimUUID = null;
    /**
     * Counts m_8119_ calls since takeBlood while hasBlood is true. At 200, clearBlood runs, so a
     * mark lasts 200 calls.
     */
    private int bloodResetTimer = 0;
    private static final int BLOOD_RESET_TICKS = 200;

    private static final String TAG_CHAKRA = "EntityHidanChakra";
    private static final String TAG_ATTACKING = "EntityHidanAttacking";

    public EntityHidan(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
    }

    @Override
    protected void m_8097_() {
        // The flag must be registered here with default false, before hasBlood or takeBlood read
        // or write it.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HAS_BLOOD, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Extends the Monster base builder with six fixed attribute values and returns it unbuilt
        // for the caller to finish.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.36)
                .m_22268_(Attributes.f_22281_, 9.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22278_, 0.8);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    protected void m_8099_() {
        // Goals with a lower number run first. NinjaJumpGoal and MeleeAttackGoal share priority 2
        // and compete on equal footing.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new HidanBloodStandGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The predicate p -> this.attacking means no player is chosen here until
        // tickPlayerDetection or m_6469_ has set attacking. The three monster target goals below
        // have no such gate.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, false, false, p -> this.attacking));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance diff,
                                   MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                   @Nullable CompoundTag tag) {
        // Super runs first. Equipment is then set through m_213945_ using the level's random
        // source, and super's data is returned unchanged.
        SpawnGroupData data = super.m_6518_(level, diff, spawnType, groupData, tag);
        this.m_213945_(level.m_213780_(), diff);
        return data;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Robe and throw scythe, neither of which drops.
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
        // clearBlood puts the same HIDAN_THROW stack back in MAINHAND, so this is the held item
        // whenever no blood mark exists.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike) ItemInit.HIDAN_THROW.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
    }

    /**
     * The empty body means the Monster implementation of m_7472_ never runs for this entity.
     */
    @Override
    protected void m_7472_(DamageSource ds, int looting, boolean hitByPlayer) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only when f_46443_ is false. That includes chakra, the heal, the
        // blood timer and target selection.
        if (this.m_9236_().f_46443_) return;
        // Clamped with Math.min, so chakra never regenerates past MAX_CHAKRA.
        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }
        // The timer only advances while the mark exists. Since clearBlood zeroes it, each new mark
        // starts from 0.
        if (this.hasBlood()) {
            this.bloodResetTimer++;
            if (this.bloodResetTimer >= BLOOD_RESET_TICKS) {
                this.clearBlood();
            }
        }
        this.tickPlayerDetection();
    }

    // -------------------------------------------------------------------------
    // Blood / victim mechanic
    // -------------------------------------------------------------------------

    public void takeBlood(LivingEntity victim) {
        this.victimUUID = victim.m_20148_();
        this.bloodResetTimer = 0;
        this.f_19804_.m_135381_(DATA_HAS_BLOOD, true);
    }

    /**
     * The fields and synced flag are reset on either side. Only the MAINHAND swap is skipped when
     * f_46443_ is true.
     */
    public void clearBlood() {
        this.victimUUID = null;
        this.bloodResetTimer = 0;
        this.f_19804_.m_135381_(DATA_HAS_BLOOD, false);
        // Swap back to throw scythe on blood reset
        if (!this.m_9236_().f_46443_) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack((ItemLike) ItemInit.HIDAN_THROW.get()));
        }
    }

    public boolean hasBlood() {
        return this.f_19804_.m_135370_(DATA_HAS_BLOOD);
    }

    @Nullable
    public LivingEntity getJashinVictim() {
        // Searches only entities whose box lies within 128 of this entity's bounding box and that
        // pass m_6084_. A marked victim farther away yields null.
        if (this.victimUUID == null) return null;
        return this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(128.0),
                e -> e.m_20148_().equals(this.victimUUID) && e.m_6084_())
                .stream().findFirst().orElse(null);
    }

    public boolean isVictim(LivingEntity entity) {
        // A pure UUID comparison, with no range or m_6084_ check, unlike getJashinVictim.
        return this.victimUUID != null && entity.m_20148_().equals(this.victimUUID);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Super decides whether the hit landed. Both extra effects below need it to return true
        // and the target to be a LivingEntity.
        boolean result = super.m_7327_(target);
        if (result && target instanceof LivingEntity living) {
            // Where f_46443_ is true, no mark is taken and no bonus damage is dealt, but super's
            // result is still returned.
            if (this.m_9236_().f_46443_) return result;
            // While a mark exists, hits on anyone other than the marked victim neither replace the
            // mark nor deal extra damage.
            if (!this.hasBlood()) {
                // First hit — take Jashin blood, swap to Hidan's Scythe.
                takeBlood(living);
                ItemStack scy = new ItemStack((ItemLike) ItemInit.SCY_THE_HIDAN.get());
                CompoundTag nbt = scy.m_41784_();
                // The scythe stack carries the victim's UUID and display name, read from m_5446_,
                // under the same VictimUUID key this class uses when saving.
                nbt.m_128362_("VictimUUID", living.m_20148_());
                nbt.m_128359_("VictimName", living.m_5446_().getString());
                this.m_8061_(EquipmentSlot.MAINHAND, scy);
            } else if (isVictim(living)) {
                // Bypass invulnerability frames and deal extra magic damage
                living.f_19802_ = 0;
                // f_19802_ is zeroed first, and only then is the 15.0 hit applied.
                living.m_6469_(this.m_9236_().m_269111_().m_269425_(), 15.0f);
            }
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // Player detection & attack delay
    // -------------------------------------------------------------------------

    private void tickPlayerDetection() {
        // Drop a target that died or was removed externally
        LivingEntity currentTarget = this.m_5448_();
        // Losing the target resets every part of the detection state, so the next nearby player
        // starts a fresh wait.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            this.attacking = false;
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            return;
        }
        // Looked up again on every call. A player who leaves range 64 cancels the wait, and
        // returning later starts a new one.
        Player nearest = this.m_9236_().m_45930_(this, 64.0);
        if (nearest == null) {
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            // attacking is dropped only when there is also no target. A chase already under way
            // keeps the flag.
            if (currentTarget == null) this.attacking = false;
            return;
        }
        if (!this.attacking) {
            if (this.playerSpottedTick < 0) {
                // Preemptive: 1–2 min (1200–2400 ticks) delay before attacking.
                this.playerSpottedTick = this.m_9236_().m_46467_();
                // The delay is 1200 plus the value from m_188503_(1200). A result of 500, for
                // example, gives a wait of 1700 game ticks.
                this.attackDelay = 1200 + this.f_19796_.m_188503_(1200);
            } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                this.attacking = true;
                this.m_6710_(nearest);
            }
        } else if (currentTarget == null || !currentTarget.m_6084_()) {
            // While attacking without a living target, target the nearest player.
            this.m_6710_(nearest);
        }
    }

    // -------------------------------------------------------------------------
    // Chakra
    // -------------------------------------------------------------------------

    public double getChakra() {
        return this.chakra;
    }

    public void setChakra(double v) {
        // Clamps both ways: setChakra(9000) stores 8000 and setChakra(-5) stores 0.
        this.chakra = Math.max(0.0, Math.min(MAX_CHAKRA, v));
    }

    public boolean consumeChakra(double cost) {
        // On failure, chakra is left untouched. A cost equal to the current chakra succeeds and
        // leaves 0.
        if (this.chakra < cost) return false;
        this.chakra -= cost;
        return true;
    }

    // -------------------------------------------------------------------------
    // Combat
    // -------------------------------------------------------------------------

    public boolean isAttacking() {
        return this.attacking;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no m_7639_ entity, or from another EntityHidan, passes straight to super
        // without changing the target or the attacking flag.
        if (source.m_7639_() == null) return super.m_6469_(source, amount);
        if (source.m_7639_() instanceof EntityHidan) return super.m_6469_(source, amount);
        boolean result = super.m_6469_(source, amount);
        if (result) {
            // A player attacker skips the remaining wait. The target is set and attacking turns
            // on, and the pending wait is discarded.
            if (source.m_7639_() instanceof Player p) {
                this.m_6710_(p);
                this.attacking = true;
                this.playerSpottedTick = -1L;
            } else if (source.m_7639_() instanceof LivingEntity e) {
                this.m_6710_(e);
                this.attacking = true;
            }
        }
        return result;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12503_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource ds) {
        return SoundEvents.f_12323_;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    // -------------------------------------------------------------------------
    // NBT persistence
    // -------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Chakra and attacking are always written. VictimUUID is written only when a mark exists.
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
        if (this.victimUUID != null) tag.m_128362_("VictimUUID", this.victimUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Each value is read only when its key exists, so absent keys keep the field defaults.
        // bloodResetTimer, playerSpottedTick and attackDelay are not stored and start from their
        // defaults after loading.
        super.m_7378_(tag);
        if (tag.m_128441_(TAG_CHAKRA)) this.chakra = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
        if (tag.m_128403_("VictimUUID")) this.victimUUID = tag.m_128342_("VictimUUID");
    }
}
