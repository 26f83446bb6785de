/*
 * Drives a ranged monster whose attack lives in a nested goal. Each tick the goal turns the mob
 * toward its target. Once its shot cooldown and sight-check delay have run out, it calls
 * shootFireball, which aims a fireball from eye to eye and adds it to the level. Spawning equips a
 * head item, and a static chakra pool is shared by every instance of this class.
 */
package net.fenvevik.entity.akatsuki;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.FollowPainLeaderGoal;
import net.fenvevik.entity.jutsu.EntityGreatFireball;
import net.fenvevik.entity.tech.AbstractPainPath;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;

/**
 * Pain — Path Asura.
 *
 * Heavy armored ranged fighter: shoots EntityGreatFireball at its target
 * on a cooldown while the target is in line of sight.
 */
public class PathAsura extends AbstractPainPath implements IAkatsuki {

    private int shootCooldown = 0;
    /**
     * Read by the nested goal; after a shot the goal counts 60 down to 0 one tick at a time and
     * fires on the following tick, so shots in sight land 61 ticks apart.
     */
    private static final int SHOOT_INTERVAL = 60; // 3 s

// ===== Shared IAkatsuki chakra pool =====
private static double CHAKRA = 100.0;
/**
 * Static, so all PathAsura instances draw on one pool starting at 100, kept apart from the pools
 * the other path classes declare for themselves.
 */
@Override
public double getChakra() { return CHAKRA; }
@Override
public void setChakra(double v) { CHAKRA = Math.max(0, Math.min(100.0, v)); }
@Override
public boolean consumeChakra(double cost) {
    // Fails without spending when the pool is short: with 30 left, a cost of 40 returns false and
    // leaves 30, while a cost of 20 leaves 10.
    if (CHAKRA < cost) return false;
    CHAKRA -= cost;
    return true;
}

    public PathAsura(EntityType<? extends Monster> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 300.0)
            .m_22268_(Attributes.f_22279_, 0.30)
            .m_22268_(Attributes.f_22281_, 8.0)
            .m_22268_(Attributes.f_22277_, 48.0)
            .m_22268_(Attributes.f_22284_, 16.0)
            .m_22268_(Attributes.f_22278_, 0.6);
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // Keeps the parent's alliances and adds every IAkatsuki entity, so other Akatsuki mobs
        // count as allies from this mob's side.
        if (super.m_7307_(pEntity)) return true;
        return pEntity instanceof IAkatsuki;
    }

    // (f_21345_ = goalSelector, f_21346_ = targetSelector in Monster)
    @Override
    protected void m_8099_() {
        // Lower numbers run first; since the fireball goal claims LOOK and MOVE, lower-priority
        // goals needing either flag wait while it runs.
        this.f_21345_.m_25352_(0, new net.minecraft.world.entity.ai.goal.FloatGoal(this));
        this.f_21345_.m_25352_(1, new AsuraFireballAttackGoal(this));
        this.f_21345_.m_25352_(2, new FollowPainLeaderGoal(this, 3.0, 1.5));
        this.f_21345_.m_25352_(3, new net.minecraft.world.entity.ai.goal.LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 8.0f));
        this.f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.player.Player.class, false));
    }

    @Nullable
    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(
            ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
            MobSpawnType spawnType, @Nullable net.minecraft.world.entity.SpawnGroupData spawnData,
            @Nullable CompoundTag tag) {
        // Equipment is set only after the parent's spawn setup returns, using the level's random;
        // the parent's group data passes through unchanged.
        net.minecraft.world.entity.SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.RINNEGAN.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
    }

    /**
     * Left empty without calling the parent, so the parent's custom death drops are skipped for
     * this mob.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    /** Spawns a fireball toward target. */
    public void shootFireball(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20188_() - this.m_20188_();
        double dz = target.m_20189_() - this.m_20189_();
        double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
        if (len == 0) return;
        EntityGreatFireball fb = new EntityGreatFireball(this.m_9236_(), this, 0.8f);
        // Offsets 1.5 along the full 3D unit vector but only on x and z, at own eye height; for dx
        // 3, dy 4, dz 0 the length is 5, so the fireball starts 0.9 ahead on x.
        fb.m_6034_(this.m_20185_() + dx/len*1.5, this.m_20188_(), this.m_20189_() + dz/len*1.5);
        fb.m_6686_(dx/len, dy/len, dz/len, 1.0f, 0.5f);
        this.m_9236_().m_7967_(fb);
    }

    // ------------------------------------------------------------------
    // Goal: fires fireballs at the target on a cooldown while it is in
    //       line of sight.  No melee.
    // ------------------------------------------------------------------
    private static class AsuraFireballAttackGoal extends Goal {
        private final PathAsura asura;
        private int cooldown = 0;
        private int losCheckCooldown = 0;
        /**
         * After a failed sight check, five skipped ticks follow, so the next check comes on the
         * sixth tick.
         */
        private static final int LOS_CHECK_INTERVAL = 5;

        public AsuraFireballAttackGoal(PathAsura asura) {
            this.asura = asura;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = asura.m_5448_();
            // No continue check is overridden, so the goal stops once the target is cleared or
            // dies.
            if (target == null || !target.m_6084_()) return false;
            return true;
        }

        @Override
        public void m_8056_() { this.losCheckCooldown = 0; }

        @Override
        public void m_8037_() {
            LivingEntity target = asura.m_5448_();
            if (target == null) return;

            // Turns toward the target every tick, before either timer can end the tick early.
            asura.m_21563_().m_24960_(target, 30.0f, 30.0f);

            // Respect shoot cooldown
            if (cooldown > 0) { cooldown--; return; }

            // LOS check
            if (losCheckCooldown > 0) { losCheckCooldown--; return; }
            if (asura.m_142582_(target)) {
                asura.shootFireball(target);
                cooldown = SHOOT_INTERVAL;
            } else {
                losCheckCooldown = LOS_CHECK_INTERVAL;
            }
        }

        @Override
        public void m_8041_() { this.cooldown = 0; this.losCheckCooldown = 0; }
    }
}
