/*
 * Implements an arrow-style projectile whose item form is ASH_BONE. m_8097_ sets a value of 3.0
 * through m_36781_ after the superclass setup, and m_8119_ clamps f_36706_ to zero whenever it is
 * positive. When the projectile hits a living entity, it runs the normal hit handling, then deals
 * an extra 20 damage and applies f_19615_ at amplifier 4 for 100 ticks before discarding itself.
 */
package net.fenvevik.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

public class AshBoneEntity extends AbstractArrow implements ItemSupplier {

	public AshBoneEntity(EntityType<? extends AbstractArrow> entityType, Level level) { super(entityType, level); }

	/**
	 * Built from a shooter using the registered ASH_BONE_ENTITY type rather than a supplied type.
	 */
	public AshBoneEntity(Level level, LivingEntity shooter) {
		super(EntityInit.ASH_BONE_ENTITY.get(), shooter, level);
	}

	@Override
	protected ItemStack m_7941_() {
		return new ItemStack(ItemInit.ASH_BONE.get());
	}

	@Override
	public ItemStack m_7846_() {
		return new ItemStack(ItemInit.ASH_BONE.get());
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.m_36781_(3.0D);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Runs after super on every call, so a positive f_36706_ never remains between calls; zero
		// and negative values pass through unchanged.
		if (this.f_36706_ > 0)
			this.f_36706_ = 0;
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		// super runs first, so the standard hit logic happens before the extra damage below.
		super.m_5790_(result);
		Entity target = result.m_82443_();
		if (target instanceof LivingEntity) {
			LivingEntity livingTarget = (LivingEntity) target;
			// The boolean result is ignored, so the effect is added even if this damage is
			// refused.
			livingTarget.m_6469_(this.m_269291_().m_269425_(), 20.0F);
			livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 4));
			// Only living targets end the projectile here; any other entity hit is left to super.
			this.m_146870_();
		}
	}

}
