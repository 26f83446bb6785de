/*
 * Defines a melee tank monster that, on top of the parent's hit, may strike a second time for a
 * share of the target's maximum health and heal itself, on the server only. Spawning equips the
 * AKATSUKI_ROBE and RINNEGAN items, death adds no drops of its own, and a static chakra pool is
 * shared by every PathHuman.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.tech.AbstractPainPath;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;

/**
 * Pain — Path Human tank mob.
 *
 * High health, moderate attack. Has a chance on hit to drain part of the
 * target's max health and heal itself.
 */
public class PathHuman extends AbstractPainPath implements IAkatsuki {

    public PathHuman(EntityType<? extends Monster> type, Level world) {
        super(type, world);
    }

// ===== Shared IAkatsuki chakra pool =====
private static double CHAKRA = 100.0;
/**
 * One static pool for all PathHuman instances, clamped to 0 to 100 by setChakra and spent only
 * when the balance covers the cost.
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

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 450.0)
            .m_22268_(Attributes.f_22279_, 0.32)
            .m_22268_(Attributes.f_22281_, 6.0)
            .m_22268_(Attributes.f_22277_, 24.0)
            .m_22268_(Attributes.f_22284_, 10.0)
            .m_22268_(Attributes.f_22278_, 0.3);
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        // Any IAkatsuki entity counts as an ally on top of the parent's rules.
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
        // Equips after the parent's spawn setup, using the level's random.
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.RINNEGAN.get()));
        // Only the chest slot's drop chance is zeroed; the head slot keeps whatever the parent
        // set.
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    /** On successful melee hit: 50% chance to drain 30% of the target's max health, healing half of it. */
    @Override
    public boolean m_7327_(Entity target) {
        boolean result = super.m_7327_(target);
        if (result && target instanceof LivingEntity living) {
			// The bonus runs only on the server; the client still returns the parent's result.
			if (this.m_9236_().f_46443_) return result;
			if (this.f_19796_.m_188501_() < 0.5f) {
				// With a target of 20 maximum health the drain is 6 and this mob heals 3, whatever
				// the target's current health.
				float drain = living.m_21233_() * 0.3f;
				// Clears the target's hurt cooldown left by the melee hit, or the second hit would
				// be ignored or reduced.
				living.f_19802_ = 0;
                living.m_6469_(this.m_9236_().m_269111_().m_269425_(), drain);
				// Healing is based on the planned drain, not on the damage the target actually
				// took.
				this.m_5634_(drain * 0.5f);
				// Ten particles at the target's eye height mark the drain.
				if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel _sl)
					_sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123746_,
						living.m_20185_(), living.m_20188_(), living.m_20189_(), 10, 0.3, 0.5, 0.3, 0.05);
			}
        }
        return result;
    }
}
