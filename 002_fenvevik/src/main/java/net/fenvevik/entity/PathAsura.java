/*
 * A hostile mob built on AbstractPainPath that adds a ranged attack to its normal tick. Its spawn
 * setup and equipment follow the same pattern as PathAnimal, but use an ASURA_PATH_CHESTPLATE and
 * 200.0 for f_22276_. When f_46443_ is false, each tick counts shootCooldown down. Once the
 * cooldown reaches zero and m_5448_ returns a target for which m_6084_ is true, the mob launches
 * an EntityGreatFireball toward it and resets the cooldown to SHOOT_INTERVAL.
 */
package net.fenvevik.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.init.ItemInit;

public class PathAsura extends AbstractPainPath {
    /**
     * Ticks remaining before the next shot. It starts at 0, so the first eligible tick fires at
     * once, and this class does not write it to NBT.
     */
    private int shootCooldown = 0;
    /**
     * The shot tick sets 60, and the 60th tick after it decrements to 0 and fires again, so shots
     * are at least 60 ticks apart.
     */
    private static final int SHOOT_INTERVAL = 60;

    public PathAsura(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 16.0)
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.ASURA_PATH_CHESTPLATE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // No loot drops
    }

    /**
     * Asura Path ranged attack.
     * Periodically shoots a fireball at the current target.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (m_9236_().f_46443_) return;

        // The counter keeps falling while there is no target but stops at zero, so it never goes
        // negative.
        if (shootCooldown > 0) {
            shootCooldown--;
        }

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_() && shootCooldown <= 0) {
            shootFireball(target);
            shootCooldown = SHOOT_INTERVAL;
        }
    }

    private void shootFireball(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20188_() - this.m_20188_();
        double dz = target.m_20189_() - this.m_20189_();
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A target at exactly the same position gives zero length. Returning here avoids dividing
        // by it, but the caller still resets the cooldown, so the shot slot is spent.
        if (len == 0) return;

        EntityGreatFireball fb = new EntityGreatFireball(m_9236_(), this, 0.8f);
        // The spawn point is offset by 1.5 times the first and third components of the unit
        // direction, with no offset on the middle one. For example, a target 10 away along the
        // first axis only gives an offset of (1.5, 0, 0).
        fb.m_6034_(
                this.m_20185_() + (dx / len) * 1.5,
                this.m_20188_(),
                this.m_20189_() + (dz / len) * 1.5
        );
        fb.m_6686_(dx / len, dy / len, dz / len, 1.0f, 0.5f);
        m_9236_().m_7967_(fb);
    }
}
