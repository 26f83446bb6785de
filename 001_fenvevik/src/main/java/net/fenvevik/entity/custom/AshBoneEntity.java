package net.fenvevik.entity.custom;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

/**
 * Ash Bone — an arrow-like projectile.
 * On hitting a living entity it deals an extra 20 damage, applies a
 * level-5 effect for 5 seconds and is removed.
 */
public class AshBoneEntity extends AbstractArrow implements ItemSupplier {

	// pass-through constructor used by EntityType registration
	public AshBoneEntity(EntityType<? extends AbstractArrow> type, Level level) {
		super((EntityType)type, level);
		this.m_36781_(3.0D);
	}

	// constructor for a bone fired by a shooter
	public AshBoneEntity(Level level, LivingEntity shooter) {
		super((EntityType) EntityInit.ASH_BONE_ENTITY.get(), shooter, level);
		this.m_36781_(3.0D);
	}

	// item returned on pickup
	@Override
	protected ItemStack m_7941_() {
		return new ItemStack((ItemLike) ItemInit.ASH_BONE.get());
	}

	@Override
	public ItemStack m_7846_() {
		return new ItemStack((ItemLike) ItemInit.ASH_BONE.get());
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The constructors set the base damage again, after the arrow's own field initialisers.
		this.m_36781_(3.0D);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Reset the shake counter every tick
		if (this.f_36706_ > 0) {
			this.f_36706_ = 0;
		}
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		// The vanilla arrow hit runs first, so the extra 20 damage and the effect land on top of
		// the normal arrow damage.
		super.m_5790_(result);
		Entity target = result.m_82443_();
		if (target instanceof LivingEntity livingTarget) {
			livingTarget.m_6469_(this.m_269291_().m_269425_(), 20.0F);
			// 100 ticks is 5 seconds; amplifier 4 is shown in game as level 5.
			livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 4));
			// Removed only after hitting a living target; hitting any other entity leaves the bone
			// in place.
			this.m_146870_();
		}
	}
}
