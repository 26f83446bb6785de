/*
 * Defines a Monster subclass with a chakra pool, a delayed start to attacking, and a switch
 * between melee and a technique goal. Server-side work in m_8119_ refills chakra, heals, checks
 * for a nearby entity on every 20th f_19797_ value, and counts down the melee window. While
 * preferMelee is true the melee goal may run; when the window runs out or castingPrison is set it
 * turns false, and onTechniqueWaveFinished turns it back on with a fresh window. Target changes go
 * through m_6710_, which filters out players with m_7500_ or m_5833_ true and plays a per-event
 * rate-limited aggro sound. Chakra, attacking and preferMelee are saved and loaded by key.
 */
package net.fenvevik.entity.akatsuki;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.akatsuki.kisame.KisameTechniqueGoal;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;

public class EntityKisame extends Monster implements IAkatsuki {

    /**
     * Set to OPENING when attacking starts in tickPlayerDetection; any other value arrives only
     * through setKisamePhase.
     */
    public enum KisamePhase { OPENING, ACTIVE, CRITICAL }

    /**
     * Regen adds 0.75 per m_8119_ call up to 65000, so refilling from empty takes about 86,667
     * calls.
     */
    public static final double MAX_CHAKRA = 65000.0D;
    public static final double CHAKRA_REGEN_RATE = 0.75D;
    /**
     * A heal of 3.0 is applied when f_19797_ is a multiple of 20.
     */
    private static final float HP_REGEN_PER_SEC = 3.0F;
    private static final int HP_REGEN_INTERVAL = 20;
    /**
     * Bounds for resetMeleePhase; the upper bound is used only to form the 40-wide gap passed to
     * m_188503_.
     */
    private static final int MELEE_PHASE_MIN = 40;
    private static final int MELEE_PHASE_MAX = 80;
    /**
     * Minimum gap, in m_46467_ units, between two plays of the same SoundEvent in playTimedSound.
     */
    private static final int SOUND_COOLDOWN_TICKS = 40;

    /**
     * NBT keys used by m_7380_ and m_7378_; renaming one leaves saved values unread, so the field
     * keeps its default.
     */
    private static final String TAG_CHAKRA = "EntityKisameChakra";
    private static final String TAG_ATTACKING = "EntityKisameAttacking";
    private static final String TAG_PREFER_MELEE = "EntityKisamePreferMelee";

    private double chakra = MAX_CHAKRA;
    private boolean attacking = false;
    /**
     * -1 means no sighting timer is running; otherwise it holds the m_46467_ value at first
     * sighting.
     */
    private long playerSpottedTick = -1L;
    /**
     * The wait the sighting timer must reach before attacking turns true; -1 while no timer runs.
     */
    private int attackDelay = -1;
    private boolean preferMelee = true;
    /**
     * Counted down by tickMeleeSwitcher only while preferMelee is true.
     */
    private int meleePhaseTicks = 0;
    private boolean castingPrison = false;
    /**
     * Each Kisame keeps his own phase. Setting it for one instance leaves what the others report
     * unchanged.
     */
    private KisamePhase phase;

    public EntityKisame(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        this.m_21553_(false);
        // Gives the first melee window a length; left at 0, the first countdown would drop to -1
        // and end melee at once.
        this.resetMeleePhase();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 700.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22281_, 22.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 12.0D)
                .m_22268_(Attributes.f_22278_, 0.5D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new KisameTechniqueGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        // Both the start and the continue checks depend on preferMelee, so setting it false stops
        // melee at the goal's next check even mid-fight. The goal shares priority 2 with
        // NinjaJumpGoal.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true) {
            @Override
            public boolean m_8036_() {
                return EntityKisame.this.preferMelee && super.m_8036_();
            }
            @Override
            public boolean m_8045_() {
                return EntityKisame.this.preferMelee && super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Uses the same m_7500_/m_5833_ exclusion as m_6710_, so such players are neither picked
        // here nor kept as targets there.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
                target -> !(target instanceof Player p && (p.m_7500_() || p.m_5833_()))));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty,
                                  MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData,
                                  @Nullable CompoundTag pDataTag) {
        // The super result is returned unchanged; equipment is set afterwards through m_213945_
        // with pLevel's m_213780_ random source.
        var data = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        this.m_213945_(pLevel.m_213780_(), pDifficulty);
        return data;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public boolean m_6785_(double maxRangeToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only when the level's f_46443_ flag is false.
        if (this.m_9236_().f_46443_) return;

        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);
        // With an m_21233_ of 700, a value of 698 still gets the heal, while 700 skips it.
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }
        if (this.f_19797_ % 20 == 0) {
            this.tickPlayerDetection();
        }
        // Runs on every call, unlike detection, so the melee window drops by one per call.
        this.tickMeleeSwitcher();
    }

    /**
     * Runs on every 20th f_19797_ value. A dead target clears all engagement state. With nothing
     * found in range the sighting timer resets. Otherwise the timer starts at first sighting, and
     * once it expires attacking turns on with the found entity as target, phase OPENING and a new
     * melee window.
     */
    private void tickPlayerDetection() {
        var curTarget = this.m_5448_();
        if (curTarget != null && !curTarget.m_6084_()) {
            this.m_6710_(null);
            this.attacking = false;
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            return;
        }
        var nearest = this.m_9236_().m_45930_(this, 64.0D);
        if (nearest == null) {
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            // Attacking stays on while a target is still held, for example one set through
            // m_6469_.
            if (curTarget == null) this.attacking = false;
            return;
        }
        if (!this.attacking) {
            // once a player is spotted, wait a random delay before engaging
            if (this.playerSpottedTick < 0L) {
                this.playerSpottedTick = this.m_9236_().m_46467_();
                // The wait is 2400 plus m_188503_(2400). A draw of 600 gives 3000, so with checks
                // every 20th tick, attacking starts at the first check at least 3000 units after
                // the sighting.
                this.attackDelay = (40 * 60) + this.f_19796_.m_188503_(40 * 60);
            } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                this.attacking = true;
                this.m_6710_(nearest);
                phase = KisamePhase.OPENING;
                this.resetMeleePhase();
            }
        } else if (curTarget == null || !curTarget.m_6084_()) {
            this.m_6710_(nearest);
        }
    }

    /**
     * Counts down the melee window while attacking a living target. castingPrison holds
     * preferMelee at false. Otherwise each call lowers meleePhaseTicks, and at zero or below melee
     * is switched off and m_21573_().m_26573_() is called. Nothing here turns melee back on.
     */
    private void tickMeleeSwitcher() {
        if (!this.attacking) return;
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;
        if (this.castingPrison) {
            this.preferMelee = false;
            return;
        }
        if (this.preferMelee) {
            this.meleePhaseTicks--;
            if (this.meleePhaseTicks <= 0) {
                this.preferMelee = false;
                this.m_21573_().m_26573_();
            }
        }
    }

    /**
     * Turns melee back on with a fresh window; apart from loading a saved true, this is the only
     * way back to melee.
     */
    public void onTechniqueWaveFinished() {
        this.preferMelee = true;
        this.resetMeleePhase();
    }

    private void resetMeleePhase() {
        // A draw of 15 from m_188503_(40) gives a 55-call window.
        this.meleePhaseTicks = MELEE_PHASE_MIN + this.f_19796_.m_188503_(MELEE_PHASE_MAX - MELEE_PHASE_MIN);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Only a hit that super accepts changes targeting; a rejected hit returns false and
        // changes nothing.
        boolean result = super.m_6469_(pSource, pAmount);
        if (!result) return false;
        Entity attacker = pSource.m_7639_();
        // A player attacker skips the sighting delay: attacking is set at once and any running
        // timer is cleared. Players with m_7500_ or m_5833_ true still end with no target, because
        // m_6710_ filters them.
        if (attacker instanceof Player p) {
            this.m_6710_(p);
            this.attacking = true;
            this.playerSpottedTick = -1L;
        }
        return true;
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        // The sound plays only on a change from no target to a target, so switching targets while
        // one is held stays silent.
        if (target != null && this.m_5448_() == null && !this.m_9236_().f_46443_) {
            this.playTimedSound(SoundInit.KISAME_AGRO.get());
        }
        super.m_6710_(target);
    }

    @Override
    public void m_5993_(Entity pKilled, int pLootingLevel, DamageSource pSource) {
        super.m_5993_(pKilled, pLootingLevel, pSource);
        // Only LivingEntity kills trigger KISAME_HIT, and the per-sound cooldown still applies.
        if (!this.m_9236_().f_46443_ && pKilled instanceof LivingEntity) {
            this.playTimedSound(SoundInit.KISAME_HIT.get());
        }
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) return true;
        // Any IAkatsuki implementer counts as allied, on top of what super reports.
        return pEntity instanceof IAkatsuki;
    }

    @Override
    public double getChakra() { return this.chakra; }

    @Override
    public void setChakra(double v) { this.chakra = Math.max(0.0D, Math.min(MAX_CHAKRA, v)); }

    @Override
    public boolean consumeChakra(double cost) {
        // Fails without deducting when the pool is short; a cost equal to the pool succeeds and
        // leaves 0.
        if (this.chakra < cost) return false;
        this.chakra -= cost;
        return true;
    }

    public boolean isAttacking() { return this.attacking; }
    public boolean isPreferMelee() { return this.preferMelee; }
    public boolean isCastingPrison() { return this.castingPrison; }
    /**
     * Turning it on also drops melee and calls m_21573_().m_26573_(). Turning it off leaves
     * preferMelee false until onTechniqueWaveFinished runs.
     */
    public void setCastingPrison(boolean v) {
        this.castingPrison = v;
        if (v) { this.preferMelee = false; this.m_21573_().m_26573_(); }
    }

    public KisamePhase getKisamePhase() {
       return this.phase;
    }
    public void setKisamePhase(KisamePhase newPhase) {
        this.phase = newPhase;
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack((ItemLike) ItemInit.SAMEHADA.get()));
    }

    @Override
    protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        // Five of each ryo stack drop on every call. The other drops depend on separate m_188501_
        // draws compared against 0.9, 0.6, 0.3, 0.15 and 0.8.
        this.m_19983_(new ItemStack((ItemLike) ItemInit.RYO_100K.get(), 5));
        this.m_19983_(new ItemStack((ItemLike) ItemInit.RYO_10000.get(), 5));
        if (this.f_19796_.m_188501_() < 0.9F) {
            // The count is 1 plus m_188503_(3) plus pLooting; a draw of 2 with looting 1 gives 4
            // kunai.
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + pLooting));
        }
        if (this.f_19796_.m_188501_() < 0.6F) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        }
        if (this.f_19796_.m_188501_() < 0.3F) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        }
        if (this.f_19796_.m_188501_() < 0.15F) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.MILITARY_RATIONS_PILL_GOLD.get()));
        }
        if (this.f_19796_.m_188501_() < 0.8F) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.SAMEHADA.get()));
        }
    }

    /**
     * Rate-limits each SoundEvent on its own. After a play at 100, a request at 130 is dropped (a
     * gap of 30 is under 40) and one at 140 plays. Dropped requests do not update the stored time.
     */
    private void playTimedSound(SoundEvent event) {
        if (this.m_9236_().f_46443_) return;
        long now = this.m_9236_().m_46467_();
        var last = this.soundCooldowns.get(event);
        if (last != null && now - last < SOUND_COOLDOWN_TICKS) return;
        this.soundCooldowns.put(event, now);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                event, this.m_5720_(), 1.0F, 1.0F);
    }

    @Nullable
    protected SoundEvent m_7515_() { return SoundInit.KISAME_BULL.get(); }
    @Nullable
    protected SoundEvent m_7975_(DamageSource pSource) { return SoundEvents.f_12323_; }
    @Nullable
    protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    /**
     * Holds the m_46467_ value of each event's last play; entries are never removed and are not
     * saved.
     */
    private final Map<SoundEvent, Long> soundCooldowns = new HashMap<>();

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
        tag.m_128379_(TAG_PREFER_MELEE, this.preferMelee);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is read only if present, so a tag without it leaves the field at its current
        // value.
        if (tag.m_128441_(TAG_CHAKRA)) {
            this.chakra = tag.m_128459_(TAG_CHAKRA);
        }
        if (tag.m_128441_(TAG_ATTACKING)) {
            this.attacking = tag.m_128471_(TAG_ATTACKING);
        }
        if (tag.m_128441_(TAG_PREFER_MELEE)) {
            this.preferMelee = tag.m_128471_(TAG_PREFER_MELEE);
        }
    }
}
