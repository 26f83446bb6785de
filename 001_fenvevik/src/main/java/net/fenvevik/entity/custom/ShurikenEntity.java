/*
 * A shuriken projectile on AbstractArrow. The overrides fix the m_36781_ value, supply new
 * shuriken stacks from both item hooks, and zero a positive f_36706_ after each m_8119_.
 */
package net.fenvevik.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

/**
 * Thrown shuriken that drops a shuriken item when picked up. Base damage is 3.0, set on
 * construction.
 */
public class ShurikenEntity extends AbstractArrow implements ItemSupplier {
    public ShurikenEntity(EntityType<? extends AbstractArrow> arrow, Level world) { super(arrow, world); this.m_36781_(3.0D); }
    /**
     * The entity type comes from EntityInit.SHURIKEN_ENTITY, so callers pass only the world and
     * the thrower.
     */
    public ShurikenEntity(Level world, LivingEntity entity) { super(EntityInit.SHURIKEN_ENTITY.get(), entity, world); this.m_36781_(3.0D); }
    @Override protected ItemStack m_7941_() { return new ItemStack(ItemInit.SHURIKEN.get()); }
    @Override public ItemStack m_7846_() { return new ItemStack(ItemInit.SHURIKEN.get()); }
    /**
     * Repeats the 3.0 assignment after super, so it also holds when m_8097_ runs.
     */
    @Override protected void m_8097_() { super.m_8097_(); this.m_36781_(3.0D); }
    /**
     * Parent logic runs first; afterwards f_36706_ can only be zero or negative.
     */
    @Override
    public void m_8119_() { super.m_8119_(); if (f_36706_ > 0) f_36706_ = 0; }
}
