/*
 * Arrow-based three-prong kunai with base damage 5.0 that gives its own item for pickup and
 * rendering.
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

public class Kunai3ProngEntity extends AbstractArrow implements ItemSupplier {

    public Kunai3ProngEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
        // The base damage is applied in both constructors and again in m_8097_, so each
        // construction path ends at 5.0.
        this.m_36781_(5.0);
    }

    public Kunai3ProngEntity(Level level, LivingEntity shooter) {
        super(EntityInit.KUNAI_3_PRONG_ENTITY.get(), shooter, level);
        this.m_36781_(5.0);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(ItemInit.KUNAI_3_PRONG.get());
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(ItemInit.KUNAI_3_PRONG.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Sets the damage to 5.0 again after the base class defines its synced data.
        this.m_36781_(5.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // After each base tick, any positive f_36706_ value is clamped to zero.
        if (this.f_36706_ > 0) this.f_36706_ = 0;
    }
}
