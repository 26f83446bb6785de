/*
 * Defines an AbstractPainPath mob that gets its goals from the parent, treats any IAkatsuki as
 * allied, and spawns wearing an Akatsuki robe and RINNEGAN headgear. It has no drops of its own
 * and a chakra pool capped at 100. It is the only class here that neither calls m_21553_(false) in
 * its constructor nor overrides m_8099_.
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
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.tech.AbstractPainPath;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;

public class PathAnimal extends AbstractPainPath implements IAkatsuki {

    public PathAnimal(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 150.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22284_, 12.0)
                .m_22268_(Attributes.f_22278_, 0.4);
    }

    /**
     * Caps setChakra. chakra starts full, and nothing in this class refills or saves it.
     */
    private static final double MAX_CHAKRA = 100;
    private double chakra = MAX_CHAKRA;
    
    @Override
    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) {
            return true;
        }
        return pEntity instanceof IAkatsuki;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The parent runs first, then equipment is applied using levelAccessor.m_213780_().
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack((ItemLike) ItemInit.AKATSUKI_ROBE.get()));
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack((ItemLike) ItemInit.RINNEGAN.get()));
        // Only the chest drop chance is set to 0, so the head item keeps whatever chance it
        // already had.
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public double getChakra() {
        return this.chakra;
    }

    @Override
    public void setChakra(double v) {
        // Clamped to [0, 100]: 120 becomes 100, and -3 becomes 0.
        this.chakra = Math.max(0.0, Math.min(MAX_CHAKRA, v));
    }

    @Override
    public boolean consumeChakra(double cost) {
        // A refused cost leaves chakra untouched; a cost of exactly the remaining chakra succeeds
        // and leaves 0.
        if (this.chakra < cost) {
            return false;
        }
        this.chakra -= cost;
        return true;
    }
}
