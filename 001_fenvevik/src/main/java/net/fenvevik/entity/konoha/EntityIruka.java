/*
 * Runs a hostile ninja mob with regenerating chakra and health, alternating kunai throws, fixed
 * death drops, and its own target and spacing logic layered over the standard goal selectors. Each
 * server tick, m_8119_ refills chakra and health, then calls tickCamouflageTarget and then
 * maintainCombatSpacing. tickCamouflageTarget stores the target while m_20145_ is true, restores
 * it afterwards, and every 20 ticks runs tickPlayerDetection, which uses a random delay before
 * setting the attacking flag. findPriorityTarget supplies candidates to detection and to
 * ensureTargetValidity, and maintainCombatSpacing then steers the navigator around whatever target
 * was left set. Chakra and attacking persist through NBT; the sighting timer, saved UUID and throw
 * counter do not.
 */
package net.fenvevik.entity.konoha;

import java.util.Comparator;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.konoha.KunaiAttackGoal;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.entity.custom.ExplosiveKunaiEntity;
import net.fenvevik.entity.custom.KunaiEntity;
import net.fenvevik.entity.tech.IKonoha;
import net.fenvevik.init.ItemInit;

public class EntityIruka extends Monster implements IKonoha {

    public static final double MAX_CHAKRA = 25000.0;
    public static final double CHAKRA_REGEN_RATE = 0.2;

    private double chakra = MAX_CHAKRA;
    /**
     * The value -1 means no sighting is being timed; otherwise it holds the m_46467_ value at
     * first sighting.
     */
    private long playerSpottedTick = -1L;
    /**
     * The value -1 means unset; otherwise it is a tick count from 1200 to 2399, rolled together
     * with playerSpottedTick.
     */
    private int attackDelay = -1;
    private boolean attacking = false;

    private static final float HP_REGEN_PER_SEC = 5.0F;
    private static final int HP_REGEN_INTERVAL = 20;

    // preferred combat distances (blocks)
    private static final double COMBAT_TOO_CLOSE_DIST = 4.0;
    private static final double COMBAT_PREFERRED_DIST = 10.0;
    private static final double COMBAT_REACQUIRE_RANGE = 64.0;

    // alternates explosive/normal kunai across throws
    private int kunaiThrowCounter = 0;

    private static final String TAG_CHAKRA = "IrukaChakra";
    private static final String TAG_ATTACKING = "IrukaAttacking";

    /**
     * This is set only while m_20145_ is true and is cleared on the first tick that m_20145_ is
     * false, whether or not the entity is found again.
     */
    private UUID savedTargetUUID = null;

    public EntityIruka(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 90.0)        // 45 hearts
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 6.0)         // melee damage
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22278_, 0.1);
    }

    // immune to fire
    @Override
    public boolean m_5825_() { return true; }

    /**
     * Besides whatever the superclass accepts, any IKonoha implementor counts here, including
     * other instances of this class.
     */
    @Override
    public boolean m_7307_(Entity entity) {
        if (super.m_7307_(entity)) return true;
        return entity instanceof IKonoha;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // KunaiAttackGoal and NinjaJumpGoal share priority 2, so neither outranks the other, while
        // both outrank the melee goal at 3.
        this.f_21345_.m_25352_(2, new KunaiAttackGoal(this, 1.0, 2, 30, 5, 9, 15.0F));
        this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.1, true));
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The predicate rejects players for whom m_7500_ or m_5833_ returns true; non-player
        // targets always pass it.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
                target -> !((target instanceof Player p) && (p.m_7500_() || p.m_5833_())) ));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
    }

    public void throwKunai(LivingEntity target) {
        // Parity of the counter picks the projectile: counter 0 spawns ExplosiveKunaiEntity,
        // counter 1 spawns KunaiEntity, and so on alternately. Both objects are built, but only
        // one is added to the level.
        boolean explosive = kunaiThrowCounter % 2 == 1;
        kunaiThrowCounter++;

        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.3333) - this.m_20227_(0.3333);
        double dz = target.m_20189_() - this.m_20189_();
        KunaiEntity kunai = new KunaiEntity(this.m_9236_(), this);
        ExplosiveKunaiEntity explosiveKunai = new ExplosiveKunaiEntity(this.m_9236_(), this);

        if (explosive) {
            kunai.m_6034_(this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_());
            // The vertical aim adds 0.2 times the horizontal distance to the height difference to
            // lift the arc. For example, a target 10 blocks away at equal height gets dy of 2.0.
            kunai.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 6.0F);
            this.m_9236_().m_7967_(kunai);
        } else {
            explosiveKunai.m_6034_(this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_());
            explosiveKunai.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 6.0F);
            this.m_9236_().m_7967_(explosiveKunai);
        }
        this.m_5496_(SoundEvents.f_12520_, 1.0F, 1.0F);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor serverLevelAccessor, DifficultyInstance difficulty,
            MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The superclass result is returned unchanged; equipment is applied after it, using the
        // accessor's random source.
        SpawnGroupData data = super.m_6518_(serverLevelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(serverLevelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    public MobType m_6336_() { return MobType.f_21640_; }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack((ItemLike) ItemInit.NINJA_ARMOR_KONOHA_HEADBAND_2.get()));
        // Both m_21409_ calls set 0.0F, for HEAD and CHEST.
        this.m_21409_(EquipmentSlot.HEAD, 0.0F);
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // The 30 RYO_10 always drop. The kunai roll succeeds about 90% of the time and gives 1 to
        // 3 plus looting, so looting 2 yields 3 to 5. The explosive roll succeeds about 60% of the
        // time and gives 1 or 2, ignoring looting.
        this.m_19983_(new ItemStack((ItemLike) ItemInit.RYO_10.get(), 30));
        if (this.f_19796_.m_188501_() < 0.9F)
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
        if (this.f_19796_.m_188501_() < 0.6F)
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything after this runs only when f_46443_ is false.
        if (this.m_9236_().f_46443_) return;

        // At 0.2 per tick an empty pool needs 125000 ticks to reach the 25000 cap.
        chakra = Math.min(MAX_CHAKRA, chakra + CHAKRA_REGEN_RATE);

        // Healing is 5.0 once every 20 ticks and only below m_21233_, so 90 health is refilled
        // from 0 in 18 intervals.
        if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_())
            this.m_5634_(HP_REGEN_PER_SEC);

        // Targeting runs before spacing so that maintainCombatSpacing steers toward the target
        // chosen this tick.
        tickCamouflageTarget();
        maintainCombatSpacing();
    }

    // starts attacking once a target has been in range for 60-120s
    private void tickPlayerDetection() {
        LivingEntity currentTarget = this.m_5448_();
        // A target that fails m_6084_ resets everything, including attacking, so the delay must
        // elapse again before the next attack.
        if (currentTarget != null && !currentTarget.m_6084_()) {
            this.m_6710_(null);
            attacking = false;
            playerSpottedTick = -1L;
            attackDelay = -1;
            return;
        }
        LivingEntity nearest = findPriorityTarget();
        // With no candidate the timer restarts, but attacking is left set if some target is still
        // held.
        if (nearest == null) {
            playerSpottedTick = -1L;
            attackDelay = -1;
            if (currentTarget == null) attacking = false;
            return;
        }
        if (!attacking) {
            // For example, spotted at tick 5000 with delay 1500, attacking turns on at the first
            // check where m_46467_ is 6500 or later. Checks come every 20 ticks, so it may be up
            // to 19 ticks late.
            if (playerSpottedTick < 0L) {
                playerSpottedTick = this.m_9236_().m_46467_();
                attackDelay = 1200 + this.f_19796_.m_188503_(1200);
            } else if (this.m_9236_().m_46467_() - playerSpottedTick >= attackDelay) {
                attacking = true;
                this.m_6710_(nearest);
            }
        } else {
            // When already attacking, a live current target is kept; nearest is only used to fill
            // a gap.
            if (currentTarget == null || !currentTarget.m_6084_())
                this.m_6710_(nearest);
        }
    }

    // while invisible, remember the current target; restore it once visible again
    private void tickCamouflageTarget() {
        if (this.m_20145_()) {
            LivingEntity cur = this.m_5448_();
            if (cur != null && cur.m_6084_()) savedTargetUUID = cur.m_20148_();
        } else if (savedTargetUUID != null) {
            // The search box is the bounding box grown by 64 on each side, so a target outside
            // that cube is dropped and not reacquired.
            this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(COMBAT_REACQUIRE_RANGE),
                e -> e.m_20148_().equals(savedTargetUUID) && e.m_6084_())
                .stream().findFirst().ifPresent(e -> { this.m_6710_(e); this.attacking = true; });
            savedTargetUUID = null;
        }
        if (this.f_19797_ % 20 == 0) tickPlayerDetection();
        // This runs every tick only while attacking, so a lost target is replaced without waiting
        // for the 60 to 120 second delay again.
        if (attacking) ensureTargetValidity();
    }

    // replaces a missing or dead target with the next priority target
    private void ensureTargetValidity() {
        LivingEntity target = this.m_5448_();
        // A live target is kept. If findPriorityTarget returns null, the target stays as it is.
        if (target != null && target.m_6084_()) return;
        LivingEntity replacement = findPriorityTarget();
        if (replacement != null) { this.m_6710_(replacement); this.attacking = true; }
    }

    // priority: living current target -> nearest player -> nearest other living entity within reacquire range
    private LivingEntity findPriorityTarget() {
        LivingEntity current = this.m_5448_();
        // A live current target short-circuits the search, so tickPlayerDetection sees it as the
        // nearest and keeps timing against it.
        if (current != null && current.m_6084_()) return current;
        Player nearestPlayer = this.m_9236_().m_45930_(this, COMBAT_REACQUIRE_RANGE);
        if (nearestPlayer != null && nearestPlayer.m_6084_()) return nearestPlayer;
        // This is the fallback: the nearest living entity by squared distance, excluding self,
        // other Iruka, Konoha allies, armor stands, Susanoo, animals and villagers. It returns
        // null when nothing matches.
        return this.m_9236_().m_6443_(LivingEntity.class,
            this.m_20191_().m_82400_(COMBAT_REACQUIRE_RANGE),
            e -> e != this
                && e.m_6084_()
                && !(e instanceof EntityIruka)
                && !(e instanceof IKonoha)
                && !(e instanceof ArmorStand)
                && !(e instanceof EntitySusanoo)
                && !(e instanceof Animal)
                && !(e instanceof AbstractVillager))
            .stream()
            .min(Comparator.comparingDouble(this::m_20280_))
            .orElse(null);
    }

    // too near -> fall back; too far -> close in; mid-range -> strafe with ~2s side switches
    private void maintainCombatSpacing() {
        LivingEntity target = this.m_5448_();
        // No steering happens without a live target, or while m_20145_ is true.
        if (target == null || !target.m_6084_()) return;
        if (this.m_20145_()) return;

        double distSqr = this.m_20280_(target);
        // Squared thresholds avoid square roots: 16 for too close, and 100 × 1.8 = 180 for too
        // far, which is about 13.4 blocks.
        double preferredSqr = COMBAT_PREFERRED_DIST * COMBAT_PREFERRED_DIST;
        double tooCloseSqr = COMBAT_TOO_CLOSE_DIST * COMBAT_TOO_CLOSE_DIST;

        if (distSqr < tooCloseSqr) {
            double dx = this.m_20185_() - target.m_20185_();
            double dz = this.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // This guard prevents division by a near-zero length when both entities share x and z.
            if (len < 0.001) return;
            double backX = this.m_20185_() + (dx / len) * 3.0;
            double backZ = this.m_20189_() + (dz / len) * 3.0;
            this.m_21573_().m_26519_(backX, this.m_20186_(), backZ, 1.35);
            return;
        }

        if (distSqr > preferredSqr * 1.8) {
            this.m_21573_().m_5624_(target, 1.2);
            return;
        }

        // The side flips every 40 ticks of an 80-tick cycle. Rotating the unit direction by +π/2
        // gives (-nz, nx), and by -π/2 gives (nz, -nx).
        double sideAngle = (this.f_19797_ % 80 < 40) ? Math.PI / 2.0 : -Math.PI / 2.0;
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 0.001) return;
        double nx = dx / len;
        double nz = dz / len;
        double sx = nx * Math.cos(sideAngle) - nz * Math.sin(sideAngle);
        double sz = nx * Math.sin(sideAngle) + nz * Math.cos(sideAngle);

        // The goal point is 7 blocks from the target back along the line toward this entity,
        // offset 2.5 blocks sideways. For a target due +x, with nx=1 and nz=0 on the first
        // half-cycle, that is (tx-7, tz+2.5).
        double strafeX = target.m_20185_() - nx * 7.0 + sx * 2.5;
        double strafeZ = target.m_20189_() - nz * 7.0 + sz * 2.5;
        this.m_21573_().m_26519_(strafeX, this.m_20186_(), strafeZ, 1.0);
    }

    // IKonoha interface

    @Override public double getChakra() { return chakra; }
    /**
     * Any value is clamped into 0 to 25000, so -5 becomes 0 and 30000 becomes 25000.
     */
    @Override public void setChakra(double value) { chakra = Math.max(0.0, Math.min(MAX_CHAKRA, value)); }

    /**
     * When chakra is below cost, this returns false and leaves chakra unchanged. An exact match
     * drains it to 0 and returns true.
     */
    @Override
    public boolean consumeChakra(double cost) {
        if (chakra < cost) return false;
        chakra -= cost;
        return true;
    }

    public boolean isAttacking() { return attacking; }

    /**
     * Only chakra and attacking are stored; the sighting timer, saved UUID and throw counter
     * restart from their field defaults after a reload.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_(TAG_CHAKRA, chakra);
        tag.m_128379_(TAG_ATTACKING, attacking);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key keeps the field's current value, so chakra stays at 25000 and attacking
        // stays false for tags without these entries.
        if (tag.m_128441_(TAG_CHAKRA)) chakra = tag.m_128459_(TAG_CHAKRA);
        if (tag.m_128441_(TAG_ATTACKING)) attacking = tag.m_128471_(TAG_ATTACKING);
    }
}
