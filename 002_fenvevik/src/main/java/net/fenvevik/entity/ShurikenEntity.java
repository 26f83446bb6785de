/*
 * An arrow-style projectile with base damage 3 whose pickup item and displayed item are both the
 * shuriken.
 */
package net.fenvevik.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

/**
 * Ninja shuriken arrow projectile.
 */
public class ShurikenEntity extends AbstractArrow implements ItemSupplier {

	public ShurikenEntity(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
		// The damage is set in both constructors as well as in the data setup below.
		this.m_36781_(3.0D);
	}

	public ShurikenEntity(Level level, LivingEntity shooter) {
		super(EntityInit.SHURIKEN_ENTITY.get(), shooter, level);
		this.m_36781_(3.0D);
	}

	@Override
	protected ItemStack m_7941_() {
		return new ItemStack(ItemInit.SHURIKEN.get());
	}

	@Override
	public ItemStack m_7846_() {
		// Supplies the item for ItemSupplier, a new stack per call.
		return new ItemStack(ItemInit.SHURIKEN.get());
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.m_36781_(3.0D); // base damage 3
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Resets f_36706_ to zero after the parent tick whenever it is positive.
		if (this.f_36706_ > 0) {
			this.f_36706_ = 0;
		}
	}
}
