/*
 * A hostile melee mob built on AbstractPainPath. It uses the same spawn setup as PathAnimal: an
 * AKATSUKI_ROBE chest item, 0.0 passed to m_21409_, and an empty m_7472_. It sets 150.0 for
 * f_22276_ and 0.32 for f_22279_. Its m_7327_ override adds the bonus effect only after the parent
 * attack returns true against a living target, and only when f_46443_ is false. The parent's
 * result is returned unchanged in every case, so the bonus never turns a failed attack into a
 * success.
 */
package net.fenvevik.entity;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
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

public class PathHuman extends AbstractPainPath {

    public PathHuman(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 150.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22278_, 0.3);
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
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // No loot drops
    }

    /**
     * Human Path melee attack.
     * 50% chance to drain 30% of max HP when hitting a target.
     * If drain triggers, target gets no invulnerability frames (full damage).
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean result = super.m_7327_(target);

        if (result && target instanceof LivingEntity living) {
            // Returning here still passes back the parent's true result; only the bonus is
            // skipped.
            if (this.m_9236_().f_46443_) return result;

            if (this.f_19796_.m_188501_() < 0.5f) {
                // For a target whose m_21233_ is 20.0, drainAmount is 6.0 and this mob is healed
                // by 3.0.
                float drainAmount = living.m_21233_() * 0.3f;
                // Reset invulnerability frames to allow full damage
                living.f_19802_ = 0;
                // The extra damage uses the source from m_269111_().m_269425_(), not this mob's
                // own attack. The f_19802_ reset has to come before this call to have any effect
                // on it.
                living.m_6469_(this.m_9236_().m_269111_().m_269425_(), drainAmount);
                this.m_5634_(drainAmount * 0.5f); // Heal half of drained amount

                // Visual effect
                if (this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123746_,
                            living.m_20185_(), living.m_20188_(), living.m_20189_(),
                            10, 0.3, 0.5, 0.3, 0.05);
                }
            }
        }
        return result;
    }
}
