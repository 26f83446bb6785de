/*
 * Defines a hostile robed mob on AbstractPainPath that has the same goals, allies, spawn equipment
 * and drop rolls as EntityWhiteZetsu. It differs in its higher chakra cap of 40000 and in its
 * rarest drop, a sealing scroll. Chakra starts full and is changed only by setChakra and
 * consumeChakra in this class.
 */
package net.fenvevik.entity.akatsuki;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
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
import net.fenvevik.entity.tech.AbstractPainPath;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;

public class EntityZetsu extends AbstractPainPath implements IAkatsuki {

    public EntityZetsu(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 90.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22278_, 0.3);
    }
    
    /**
     * Caps setChakra. This class never raises chakra after spawning and does not save it.
     */
    private static final double MAX_CHAKRA = 40000;
    private double chakra = MAX_CHAKRA;

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Players are skipped only when m_7500_() or m_5833_() is true; there is no delayed
        // hostility.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
            target -> !(target instanceof Player player && (player.m_7500_() || player.m_5833_()))));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Zombie.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Skeleton.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Creeper.class, false));
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // Any IAkatsuki, such as EntitySasori or PathAnimal, is treated as allied on top of the
        // parent's answer.
        if (super.m_7307_(pEntity)) {
            return true;
        }
        return pEntity instanceof IAkatsuki;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        // The parent runs first, then the robe and kunai are set with the level accessor's random
        // source.
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        this.m_19983_(new ItemStack((ItemLike) ItemInit.RYO_1000.get(), 15));
        // Each threshold check takes a fresh m_188501_() draw, so the extra drops are independent.
        // Looting 1 with m_188503_(5) returning 0 gives 2 kunai.
        if (this.f_19796_.m_188501_() < 0.9f) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(5) + looting));
        }
        if (this.f_19796_.m_188501_() < 0.6f) {
            this.m_19983_(new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(3)));
        }
        if (this.f_19796_.m_188501_() < 0.2f) {
            // This is the only drop roll that differs from EntityWhiteZetsu, and it uses the same
            // 0.2f threshold.
            this.m_19983_(new ItemStack((ItemLike) ItemInit.SCROLL_SEALING_4_SYMBOLS.get()));
        }
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack((ItemLike) ItemInit.KUNAI.get()));
        // Only the chest drop chance is set to 0; the kunai's chance is left as it was.
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
    }

    @Override
    public double getChakra() {
        return this.chakra;
    }

    @Override
    public void setChakra(double v) {
        // Clamped to [0, 40000]: 50000 becomes 40000.
        this.chakra = Math.max(0.0, Math.min(MAX_CHAKRA, v));
    }

    @Override
    public boolean consumeChakra(double cost) {
        // Failing leaves chakra as it was; paying exactly what remains leaves 0.
        if (this.chakra < cost) {
            return false;
        }
        this.chakra = this.chakra - cost;
        return true;
    }
}
