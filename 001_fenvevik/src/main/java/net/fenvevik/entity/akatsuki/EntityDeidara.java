/*
 * Defines a hostile Akatsuki mob with its own chakra pool, steady health regeneration and delayed
 * aggression toward players. Each server tick m_8119_ refills chakra and health and lowers the
 * cooldown of every DeidaraTechniqueGoal in its goal selector. Every 20 ticks it runs
 * tickPlayerDetection, which waits a random 1200 to 2399 ticks after a player comes within 64
 * blocks before targeting that player. Taking damage from a living attacker skips the wait.
 * m_6710_ filters targets and plays an aggro sound. Only chakra and the attacking flag are written
 * to NBT.
 */
package net.fenvevik.entity.akatsuki;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IAkatsuki;

public class EntityDeidara extends Monster implements IAkatsuki {

    /**
     * Upper bound for chakra and for setChakra; the dropped item also records it.
     */
    public static final double MAX_CHAKRA       = 15_000.0;
    /**
     * Added every server tick, so refilling from 0 to the cap takes 60,000 ticks.
     */
    public static final double CHAKRA_REGEN_RATE = 0.25;

    private double chakra = MAX_CHAKRA;
    /**
     * Game time when a player was first seen in range; -1 means no pending sighting.
     */
    private long playerSpottedTick = -1L;
    /**
     * Ticks to wait after that sighting before attacking; -1 when unset.
     */
    private int attackDelay = -1;
    private boolean attacking = false;

    /**
     * The clone and C4 flags change only through their setters and are not saved to NBT, so both
     * are false again after a reload.
     */
    private boolean hasClone = false;
    private boolean c4Used    = false;

    private static final float HP_REGEN_PER_SEC = 3.0f;
    private static final int   HP_REGEN_INTERVAL = 20;

    private static final String TAG_CHAKRA    = "EntityDeidaraChakra";
    private static final String TAG_ATTACKING = "EntityDeidaraAttacking";

    /**
     * Last game time each sound was played, kept per instance.
     */
    private final java.util.Map<net.minecraft.sounds.SoundEvent, Long> soundCooldowns = new java.util.HashMap<>();
    private static final int SOUND_COOLDOWN_TICKS = 40;

    /**
     * Runs on the server only and skips a sound if the same event played less than 40 ticks ago,
     * e.g. last played at 100, skipped at 130, played again at 140.
     */
    private void playTimedSound(net.minecraft.sounds.SoundEvent event) {
        if (this.m_9236_().f_46443_) return;
        long now = this.m_9236_().m_46467_();
        Long last = soundCooldowns.get(event);
        if (last != null && (now - last) < SOUND_COOLDOWN_TICKS) return;
        soundCooldowns.put(event, now);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), event, this.m_5720_(), 1.0f, 1.0f);
    }

    public EntityDeidara(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_,          350.0)
            .m_22268_(Attributes.f_22279_,          0.45)
            .m_22268_(Attributes.f_22281_,          8.0)
            .m_22268_(Attributes.f_22277_,          64.0)
            .m_22268_(Attributes.f_22284_,          4.0)
            .m_22268_(Attributes.f_22278_,          0.2);
    }

    @Override
    public boolean m_5825_() { return true; }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // Besides what super already counts as allied, any IAkatsuki entity counts as an ally.
        if (super.m_7307_(pEntity)) return true;
        return pEntity instanceof IAkatsuki;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Avoiding players within 9 blocks and the technique goal share priority 1.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Player.class, 9.0f, 1.0, 1.0));
        this.f_21345_.m_25352_(1, new net.fenvevik.entity.ai.akatsuki.DeidaraTechniqueGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Player targets are skipped when m_7500_ or m_5833_ is true for them.
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, Player.class, true, target -> {
            return !(target instanceof Player player && (player.m_7500_() || player.m_5833_()));
        }));
        // These monster targets use mustSee false, so line of sight is not required.
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.monster.Zombie.class, false));
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.monster.Skeleton.class, false));
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.monster.Creeper.class, false));
    }

    @Override
    @Nullable
    public net.minecraft.world.entity.SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor levelAccessor, net.minecraft.world.DifficultyInstance difficulty, net.minecraft.world.entity.MobSpawnType spawnType, @Nullable net.minecraft.world.entity.SpawnGroupData spawnData, @Nullable net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.world.entity.SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        // Gear is applied on spawn through the method below, after super has finished.
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    public net.minecraft.world.entity.MobType m_6336_() {
        return net.minecraft.world.entity.MobType.f_21640_;
    }

    @Override
    protected void m_213945_(net.minecraft.util.RandomSource random, net.minecraft.world.DifficultyInstance difficulty) {

        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(net.fenvevik.init.ItemInit.AKATSUKI_ROBE.get()));
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(net.fenvevik.init.ItemInit.BAKUTON.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0F);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // Both ryo stacks always drop. Each later roll is independent, e.g. kunai drop at a 90%
        // chance as 1 to 3 plus looting.
        this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.RYO_100K.get(), 2));
        this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.RYO_10000.get(), 2));
        if (this.f_19796_.m_188501_() < 0.9f) {
            this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
        }
        if (this.f_19796_.m_188501_() < 0.75f) {
            this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        }
        if (this.f_19796_.m_188501_() < 0.35f) {
            this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.KUNAI_3_PRONG.get()));
        }
        if (this.f_19796_.m_188501_() < 0.15f) {
            this.m_19983_(new ItemStack(net.fenvevik.init.ItemInit.MILITARY_RATIONS_PILL_GOLD.get()));
        }

        if (this.f_19796_.m_188501_() < 0.10f) {
            ItemStack djts = new ItemStack(net.fenvevik.init.ItemInit.BAKUTON.get());
            // The value passed is m_41776_ times a factor from 0.75 up to below 0.90, e.g. 750 to
            // 899 when m_41776_ is 1000.
            djts.m_41721_((int)(djts.m_41776_() * (0.75 + this.f_19796_.m_188501_() * 0.15)));
            net.minecraft.nbt.CompoundTag nbt = djts.m_41784_();
            // Owner name, this entity's maximum chakra and its UUID are stored on the dropped
            // item.
            nbt.m_128359_("OwnerName", "Deidara");
            nbt.m_128347_("OwnerMaxChakra", MAX_CHAKRA);
            nbt.m_128362_("OwnerUUID", this.m_20148_());
            this.m_19983_(djts);
        }
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_8023_() { return true; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Capped with min so chakra never passes MAX_CHAKRA.
        this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);

        // Heals 3 on every 20th value of f_19797_, only when below maximum health.
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
        }

        // Goals are scanned every tick, so the technique cooldown counts down even while that goal
        // is not running.
        for (net.minecraft.world.entity.ai.goal.WrappedGoal w : this.f_21345_.m_148105_()) {
            if (w.m_26015_() instanceof net.fenvevik.entity.ai.akatsuki.DeidaraTechniqueGoal g) {
                g.tickCooldown();
            }
        }

        if (this.f_19797_ % 20 == 0) {
            if (this.f_19797_ % 20 == 0) tickPlayerDetection();
        }
    }

    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // A dead target clears the target and every detection field, so the next pass starts a
        // fresh sighting.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            this.attacking = false;
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            return;
        }

        Player nearest = this.m_9236_().m_45930_(this, 64.0);

        // With no player within 64 blocks the pending wait is dropped; attacking stays true while
        // a target is still set.
        if (nearest == null) {
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            if (currentTarget == null) this.attacking = false;
            return;
        }

        // The first pass records the time and rolls a delay of 1200 plus a draw with bound 1200.
        // Later passes compare the elapsed time, e.g. spotted at 1000 with a delay of 1500, the
        // attack starts on the first pass at or after 2500.
        if (!this.attacking) {
            if (this.playerSpottedTick < 0) {
                this.playerSpottedTick = this.m_9236_().m_46467_();
                this.attackDelay = 60 * 20 + this.f_19796_.m_188503_(60 * 20);
            } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                this.attacking = true;
                this.m_6710_(nearest);
            }
        } else {
            // Once attacking, a missing or dead target is replaced by the nearest player with no
            // new wait.
            if (currentTarget == null || !currentTarget.m_6084_()) {
                this.m_6710_(nearest);
            }
        }
    }

    @Override public double getChakra() { return this.chakra; }
    /**
     * Clamped to the range 0 to MAX_CHAKRA.
     */
    @Override public void setChakra(double v) { this.chakra = Math.max(0, Math.min(MAX_CHAKRA, v)); }
    @Override public boolean consumeChakra(double cost) {
        // All or nothing: with too little chakra nothing is taken and false is returned.
        if (this.chakra < cost) return false;
        this.chakra -= cost;
        return true;
    }

    public boolean isAttacking()         { return this.attacking; }
    public boolean hasClone()            { return this.hasClone; }
    public void    setHasClone(boolean v) { this.hasClone = v; }
    public boolean isC4Used()            { return this.c4Used; }
    public void    setC4Used(boolean v)  { this.c4Used = v; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no m_7639_ entity goes to super without any retaliation.
        if (source.m_7639_() == null) return super.m_6469_(source, amount);
        boolean result = super.m_6469_(source, amount);
        // Retaliation happens only when super accepted the damage.
        if (!result) return false;

        if (source.m_7639_() instanceof Player p) {
            this.m_6710_(p);
            this.attacking       = true;
            this.playerSpottedTick = -1;
        } else if (source.m_7639_() instanceof LivingEntity e && !(e instanceof EntityDeidara)) {
            this.m_6710_(e);
            this.attacking = true;
        }
        return true;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12323_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            super.m_6710_(null);
            return;
        }
        if (target instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                super.m_6710_(null);
                return;
            }
        }
        // The aggro sound plays only when going from no target to a target, and still passes
        // through the 40-tick throttle.
        if (target != null && this.m_5448_() == null && !this.m_9236_().f_46443_) {
            playTimedSound(net.fenvevik.init.SoundInit.DEIDARA_AGRO.get());
        }
        super.m_6710_(target);
    }

    @Override
    public void m_5993_(Entity killedEntity, int score, DamageSource damageSource) {
        super.m_5993_(killedEntity, score, damageSource);
        // The win sound plays on any living kill, subject to the same throttle.
        if (!this.m_9236_().f_46443_ && killedEntity instanceof LivingEntity) {
            playTimedSound(net.fenvevik.init.SoundInit.DEIDARA_WIN.get());
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only chakra and the attacking flag are saved; the spotting time and delay start over
        // after a reload.
        tag.m_128347_(TAG_CHAKRA, this.chakra);
        tag.m_128379_(TAG_ATTACKING, this.attacking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // When a tag is absent the field keeps its default: full chakra and attacking false.
        if (tag.m_128441_(TAG_CHAKRA))    this.chakra   = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) this.attacking = tag.m_128471_(TAG_ATTACKING);
    }
}
