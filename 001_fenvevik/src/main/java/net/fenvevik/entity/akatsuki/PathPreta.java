/*
 * Defines a melee monster that, once a second on the server, removes every living non-player
 * entity it is nearly touching unless it counts as an ally, with a small particle burst for each.
 * Allies are decided by the parent plus any IAkatsuki, so other Akatsuki mobs are spared. Goals
 * pair a melee attack with following the leader, spawning equips the robe and RINNEGAN items, and
 * a static chakra pool is shared by every PathPreta.
 */
package net.fenvevik.entity.akatsuki;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.tech.AbstractPainPath;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;

/**
 * Pain — Path Preta (Hungry Ghost Path).
 *
 * Periodically absorbs nearby non-player, non-allied entities.
 */
public class PathPreta extends AbstractPainPath implements IAkatsuki {

    /**
     * Added to every side of this mob's bounding box, so entities whose boxes come within 2 blocks
     * of it are caught.
     */
    private static final double ABSORB_RADIUS = 2.0;

// ===== Shared IAkatsuki chakra pool =====
private static double CHAKRA = 100.0;
/**
 * Static pool shared by every PathPreta, clamped to 0 to 100 and spent only when it covers the
 * cost.
 */
@Override
public double getChakra() { return CHAKRA; }
@Override
public void setChakra(double v) { CHAKRA = Math.max(0, Math.min(100.0, v)); }
@Override
public boolean consumeChakra(double cost) {
    if (CHAKRA < cost) return false;
    CHAKRA -= cost;
    return true;
}

    public PathPreta(EntityType<? extends Monster> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 150.0)
            .m_22268_(Attributes.f_22279_, 0.35)
            .m_22268_(Attributes.f_22281_, 5.0)
            .m_22268_(Attributes.f_22277_, 36.0)
            .m_22268_(Attributes.f_22284_, 10.0)
            .m_22268_(Attributes.f_22278_, 0.4);
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) return true;
        return pEntity instanceof IAkatsuki;
    }

    @Nullable
    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(
            ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
            MobSpawnType spawnType, @Nullable net.minecraft.world.entity.SpawnGroupData spawnData,
            @Nullable CompoundTag tag) {
        net.minecraft.world.entity.SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.RINNEGAN.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    /** Every second, removes all nearby non-player, non-allied entities with a particle burst. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removal runs only on the server side of the level.
        if (this.m_9236_().f_46443_) return;

        // Timed by this mob's own tick count, so each PathPreta absorbs on its own rhythm.
        if (this.f_19797_ % 20 == 0) {
            // The query leaves out this mob itself and is not filtered by type, so dropped items
            // and projectiles are caught as well.
            java.util.List<net.minecraft.world.entity.Entity> list = this.m_9236_()
                    .m_45933_(this, this.m_20191_().m_82400_(ABSORB_RADIUS));
            for (net.minecraft.world.entity.Entity e : list) {
                // Entities no longer alive are skipped, as are players of any kind.
                if (!e.m_6084_() || e instanceof net.minecraft.world.entity.player.Player) continue;
                // Uses this mob's own ally rule, so any IAkatsuki entity survives the sweep.
                if (this.m_7307_(e)) continue; // skip own party
                // Instant remove with particle
                e.m_146870_();
                if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel _sl)
                    _sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123789_,
                        e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 3, 0.1, 0.1, 0.1, 0.05);
            }
        }
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Speed multiplier 1.2 with the flag set keeps chasing the target even after losing sight
        // of it.
        this.f_21345_.m_25352_(1, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(2, new net.fenvevik.entity.ai.FollowPainLeaderGoal(this, 3.0, 1.5));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The false flag lets the nearest player be picked without line of sight.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }
}
