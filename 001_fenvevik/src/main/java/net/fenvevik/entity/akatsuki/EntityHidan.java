/*
 * Defines a hostile Monster whose behaviour combines a delayed-aggression timer, a chakra pool,
 * periodic regeneration and a single-victim blood mark. Server-side m_8119_ drives this state. It
 * refills chakra, calls m_5634_ on a schedule and expires the blood mark, and every 20 counts of
 * f_19797_ it runs tickPlayerDetection to decide when to turn on a nearby player. m_7327_ marks
 * the first living entity it strikes and swaps the main-hand item; later hits on that same entity
 * also call m_6469_ on it with 15, and clearBlood undoes both. Chakra, the attacking flag and the
 * victim UUID persist through m_7380_ and m_7378_.
 */
package net.fenvevik.entity.akatsuki;

import java.util.HashMap;
import java.util.Map;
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
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.akatsuki.HidanBloodStandGoal;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;

public class EntityHidan extends Monster implements IAkatsuki {

    /**
     * Upper bound for chakra: setChakra clamps to it, m_8119_ caps regeneration at it, and the
     * m_7472_ drop copies it into the item tag.
     */
    public static final double MAX_CHAKRA = 10000D;
    /**
     * Added once per server-side m_8119_ call, so refilling from 0 to MAX_CHAKRA takes 10000 /
     * 0.05 = 200000 calls.
     */
    public static final double CHAKRA_REGEN_RATE = 0.05D;

    private double chakra = MAX_CHAKRA;
    /**
     * Game time at which a player was first seen in the current approach, or -1 when no countdown
     * is running.
     */
    private long playerSpottedTick = -1L;
    /**
     * Time to wait after playerSpottedTick before attacking; -1 while unset, otherwise rolled as
     * 1200 plus m_188503_(1200).
     */
    private int attackDelay = -1;
    /**
     * Set once the delay has passed or after being hurt by a living attacker; the player target
     * predicate in m_8099_ rejects players while it is false.
     */
    private boolean attacking = false;
    private static final float HP_REGEN_PER_SEC = 8.0f;
    private static final int HP_REGEN_INTERVAL = 20;
    /**
     * Synced flag read by hasBlood, so this flag, not victimUUID, decides whether the next hit
     * marks a new victim.
     */
    private static final EntityDataAccessor<Boolean> DATA_HAS_BLOOD =
        SynchedEntityData.m_135353_(EntityHidan.class, EntityDataSerializers.f_135035_);
    /**
     * Identity of the marked victim; written by takeBlood, cleared by clearBlood and saved under
     * VictimUUID.
     */
    @Nullable private UUID victimUUID = null;
    /**
     * Counts server-side m_8119_ calls since the mark was set; at BLOOD_RESET_TICKS (200)
     * clearBlood runs.
     */
    private int bloodResetTimer = 0;
    private static final int BLOOD_RESET_TICKS = 200;

    private static final String TAG_CHAKRA = "EntityHidanChakra";
    private static final String TAG_ATTACKING = "EntityHidanAttacking";

    /**
     * Last game time each sound event played, keyed per event so different sounds have independent
     * cooldowns.
     */
    private final Map<SoundEvent, Long> soundCooldowns = new HashMap<>();
    private static final int SOUND_COOLDOWN_TICKS = 40;

    /**
     * Does nothing on the client side. Otherwise it plays only if this event never played or at
     * least SOUND_COOLDOWN_TICKS have passed: after a play at time 100, a request at 130 is
     * dropped and one at 140 plays and records 140.
     */
    private void playTimedSound(SoundEvent event) {
        if (this.m_9236_().f_46443_) return;
        long now = this.m_9236_().m_46467_();
        Long last = this.soundCooldowns.get(event);
        if (last == null || now - last >= SOUND_COOLDOWN_TICKS) {
            this.soundCooldowns.put(event, now);
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                event, this.m_5720_(), 1.0f, 1.0f);
        }
    }

    public EntityHidan(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives the blood flag its starting value; hasBlood, takeBlood and clearBlood all depend
        // on it being defined here.
        this.f_19804_.m_135372_(DATA_HAS_BLOOD, false);
    }

    /**
     * Starts from Monster.m_33035_ and overrides six attribute values; it is static so it can be
     * supplied before any instance exists.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 600.0D)
            .m_22268_(Attributes.f_22279_, 0.35D)
            .m_22268_(Attributes.f_22281_, 18.0D)
            .m_22268_(Attributes.f_22277_, 48.0D)
            .m_22268_(Attributes.f_22284_, 8.0D)
            .m_22268_(Attributes.f_22278_, 0.3D);
    }

    public boolean m_5825_() { return true; }

    @Override
    public boolean m_7307_(Entity entity) {
        // Keeps whatever super counts as allied and adds every IAkatsuki entity, including other
        // instances of this class.
        if (super.m_7307_(entity)) return true;
        return entity instanceof IAkatsuki;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // HidanBloodStandGoal is registered at priority 1, ahead of the jump and melee goals that
        // share priority 2.
        this.f_21345_.m_25352_(1, new HidanBloodStandGoal(this));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
            (target) -> !(target instanceof Player player && (!this.attacking || player.m_7500_() || player.m_5833_()))));
        // Zombies, skeletons and creepers are targeted whether or not attacking is set, at
        // priority 3, below players.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // Equipment is applied after super returns, so m_213945_ fills the chest and main hand on
        // every spawn that passes through here.
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    public MobType m_6336_() { return MobType.f_21640_; }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Each equipped slot gets m_21409_ with 0.0F right after it is filled.
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemInit.HIDAN_THROW.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // The three currency stacks drop every time; only the items below depend on random draws.
        this.m_19983_(new ItemStack(ItemInit.RYO_1000.get(), 90));
        this.m_19983_(new ItemStack(ItemInit.RYO_100K.get(), 1));
        this.m_19983_(new ItemStack(ItemInit.RYO_10000.get(), 8));
        if (this.f_19796_.m_188501_() < 0.9f)
            this.m_19983_(new ItemStack(ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
        if (this.f_19796_.m_188501_() < 0.75f)
            this.m_19983_(new ItemStack(ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        if (this.f_19796_.m_188501_() < 0.35f)
            this.m_19983_(new ItemStack(ItemInit.KUNAI_3_PRONG.get()));
        if (this.f_19796_.m_188501_() < 0.15f) {
            ItemStack djts = new ItemStack(ItemInit.HIDAN_THROW.get());
            // Sets m_41776_ times (0.75 plus 0.15 times a m_188501_ draw), truncated to int; with
            // m_41776_ 200 and a draw of 0.5 that is 200 * 0.825 = 165.
            djts.m_41721_((int)(djts.m_41776_() * (0.75D + this.f_19796_.m_188501_() * 0.15D)));
            // Tags the dropped item with a fixed owner name, MAX_CHAKRA and this entity's UUID.
            CompoundTag nbt = djts.m_41784_();
            nbt.m_128359_("OwnerName", "Hidan");
            nbt.m_128347_("OwnerMaxChakra", MAX_CHAKRA);
            nbt.m_128362_("OwnerUUID", this.m_20148_());
            this.m_19983_(djts);
        }
    }

    public boolean m_6785_(double distanceToClosestPlayer) { return false; }
    public boolean m_8023_() { return true; }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below changes server-side state only; the client sees just the synced blood
        // flag.
        if (this.m_9236_().f_46443_) {
            return;
        }

        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);

        // Runs when f_19797_ is a multiple of HP_REGEN_INTERVAL and m_21223_ is below m_21233_, so
        // 8.0 goes to m_5634_ at most once per 20 counts.
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }

        if (hasBlood()) {
            // The timer advances only while the flag is set, and takeBlood zeroes it so each new
            // mark gets the full 200.
            bloodResetTimer++;
            if (bloodResetTimer >= BLOOD_RESET_TICKS) {
                clearBlood();
            }
        }

        if (this.f_19797_ % 20 == 0) {
            tickPlayerDetection();
        }
    }

    /**
     * Sets the UUID and the synced flag together so server-side lookups and the client-visible
     * flag agree.
     */
    public void takeBlood(LivingEntity victim) {
        this.victimUUID = victim.m_20148_();
        this.bloodResetTimer = 0;
        this.f_19804_.m_135381_(DATA_HAS_BLOOD, true);
    }

    public void clearBlood() {
        this.victimUUID = null;
        this.bloodResetTimer = 0;
        this.f_19804_.m_135381_(DATA_HAS_BLOOD, false);
        // Only on the server, the main hand goes back to HIDAN_THROW, replacing the scythe given
        // in m_7327_.
        if (!this.m_9236_().f_46443_) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ItemInit.HIDAN_THROW.get()));
        }
    }

    public boolean hasBlood() {
        return this.f_19804_.m_135370_(DATA_HAS_BLOOD);
    }

    /**
     * Searches living entities in m_20191_ inflated by 128 for one whose UUID equals victimUUID
     * and whose m_6084_ is true; returns null when no victim is set or none matches.
     */
    @Nullable
    public LivingEntity getJashinVictim() {
        if (this.victimUUID == null) return null;
        return this.m_9236_().m_6443_(LivingEntity.class,
            this.m_20191_().m_82400_(128.0D),
            e -> e.m_20148_().equals(this.victimUUID) && e.m_6084_()
        ).stream().findFirst().orElse(null);
    }

    /**
     * Matches by UUID and returns false whenever no victim is set.
     */
    public boolean isVictim(LivingEntity entity) {
        return this.victimUUID != null && entity.m_20148_().equals(this.victimUUID);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The extra effects below run only when super reports the hit landed on a LivingEntity,
        // and only server-side.
        boolean result = super.m_7327_(target);
        if (result && target instanceof LivingEntity living) {
            if (this.m_9236_().f_46443_) return result;
            // With no mark yet, the struck entity becomes the victim and the main hand becomes a
            // SCY_THE_HIDAN stack tagged with its UUID and display name.
            if (!hasBlood()) {
                takeBlood(living);
                ItemStack scythe = new ItemStack(ItemInit.SCY_THE_HIDAN.get());
                CompoundTag nbt = scythe.m_41784_();
                nbt.m_128362_("VictimUUID", living.m_20148_());
                nbt.m_128359_("VictimName", living.m_5446_().getString());
                this.m_8061_(EquipmentSlot.MAINHAND, scythe);
            } else if (isVictim(living)) {
                living.f_19802_ = 0;
                living.m_6469_(this.m_9236_().m_269111_().m_269425_(), 15f);
            }
        }
        return result;
    }

    // Turns hostile only after a random delay once a player has come near.
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // A held target whose m_6084_ is false drops the target and resets all detection state.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            this.attacking = false;
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            return;
        }

        Player nearest = this.m_9236_().m_45930_(this, 64.0D);

        // With no player within 64 the countdown resets, and attacking stays set only while
        // another target is held.
        if (nearest == null) {
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            if (currentTarget == null) this.attacking = false;
            return;
        }

        if (!this.attacking) {
            // First sighting records the game time and rolls the delay: seen at 5000 with a delay
            // of 1500, attacking starts on the first check at 6500 or later, and checks come every
            // 20 counts of f_19797_.
            if (this.playerSpottedTick < 0L) {
                this.playerSpottedTick = this.m_9236_().m_46467_();
                this.attackDelay = 1200 + this.f_19796_.m_188503_(1200);
            } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                this.attacking = true;
                this.m_6710_(nearest);
            }
        } else {
            if (currentTarget == null || !currentTarget.m_6084_()) {
                this.m_6710_(nearest);
            }
        }
    }

    @Override public double getChakra() { return this.chakra; }
    /**
     * Clamps into 0..MAX_CHAKRA: -5 becomes 0 and 12000 becomes 10000.
     */
    @Override public void setChakra(double v) { this.chakra = Math.max(0D, Math.min(MAX_CHAKRA, v)); }
    /**
     * All-or-nothing: with 30 chakra, a cost of 50 returns false and leaves 30.
     */
    @Override public boolean consumeChakra(double cost) {
        if (this.chakra < cost) return false;
        this.chakra -= cost;
        return true;
    }
    public boolean isAttacking() { return this.attacking; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no source entity, or from another EntityHidan, goes to super without
        // changing the target or attacking.
        if (source.m_7639_() == null) return super.m_6469_(source, amount);

        if (source.m_7639_() instanceof EntityHidan) return super.m_6469_(source, amount);

        boolean result = super.m_6469_(source, amount);
        // Retargeting happens only when super accepted the damage.
        if (!result) return false;

        // A player attacker skips the countdown: attacking is set directly and playerSpottedTick
        // cleared.
        if (source.m_7639_() instanceof Player p) {
            this.m_6710_(p);
            this.attacking = true;
            this.playerSpottedTick = -1L;
        } else if (source.m_7639_() instanceof LivingEntity e) {
            this.m_6710_(e);
            this.attacking = true;
        }

        return true;
    }

    @Override protected SoundEvent m_7975_(DamageSource ds) {
        return SoundInit.HIDAN_DMGED.get();
    }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // A player whose m_7500_ or m_5833_ is true is never taken as a target; the target is set
        // to null instead.
        if (target instanceof net.minecraft.world.entity.player.Player pl && (pl.m_7500_() || pl.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        if (target instanceof Player pl && (pl.m_7500_() || pl.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        // The aggro sound plays only when going from no target to a target, server-side, subject
        // to the 40-tick cooldown.
        if (target != null && this.m_5448_() == null && !this.m_9236_().f_46443_)
            playTimedSound(SoundInit.HIDAN_AGRO.get());
        super.m_6710_(target);
    }

    @Override
    public void m_5993_(Entity killedEntity, int score, DamageSource damageSource) {
        super.m_5993_(killedEntity, score, damageSource);
        // The win sound plays only for living kills, through the same per-event cooldown.
        if (!this.m_9236_().f_46443_ && killedEntity instanceof LivingEntity)
            playTimedSound(SoundInit.HIDAN_WIN.get());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
        // The victim UUID is written only when set, under the same VictimUUID key the scythe item
        // tag uses.
        if(this.victimUUID != null) tag.m_128362_("VictimUUID", this.victimUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each value is read only if its key is present, so a tag without it leaves the field
        // defaults: full chakra, not attacking, no victim.
        if (tag.m_128441_(TAG_CHAKRA)) chakra = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) attacking = tag.m_128471_(TAG_ATTACKING);
        if(tag.m_128403_("VictimUUID")) this.victimUUID = tag.m_128342_("VictimUUID");
    }
}
