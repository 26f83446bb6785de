/*
 * An arrow-style projectile with base damage 3 that shows as the senbon item and is picked up as
 * that item.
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

public class SenbonEntity extends AbstractArrow implements ItemSupplier {

    public SenbonEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        // Both constructors set base damage 3, so spawns from the type factory and thrown ones
        // agree.
        this.m_36781_(3.0D);
    }

    public SenbonEntity(Level level, LivingEntity shooter) {
        super(EntityInit.SENBON_ENTITY.get(), shooter, level);
        this.m_36781_(3.0D);
    }

    @Override
    protected ItemStack m_7941_() {
        // This stack is given when the projectile is picked up, and each call builds a new one.
        return new ItemStack(ItemInit.SENBON.get());
    }

    @Override
    public ItemStack m_7846_() {
        // Supplies the item used by ItemSupplier, a new stack per call.
        return new ItemStack(ItemInit.SENBON.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_36781_(3.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Any positive f_36706_ left by the parent tick is cleared, so it is zero at the end of
        // every tick.
        if (this.f_36706_ > 0) {
            this.f_36706_ = 0;
        }
    }
}
