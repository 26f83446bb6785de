/*
 * Arrow-based senbon projectile with base damage 3.0 that gives the ice senbon item for pickup and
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

public class IceSenbonEntity extends AbstractArrow implements ItemSupplier {

    public IceSenbonEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
        // Base damage is set here after super returns and also in m_8097_, which runs while the
        // base constructor is still executing.
        this.m_36781_(3.0);
    }

    public IceSenbonEntity(Level level, LivingEntity shooter) {
        super(EntityInit.ICE_SENBON_ENTITY.get(), shooter, level);
        this.m_36781_(3.0);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(ItemInit.ICE_SENBON.get());
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(ItemInit.ICE_SENBON.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Sets the base damage to 3.0 again after the base class defines its synced data.
        this.m_36781_(3.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // After the base tick, any positive f_36706_ value is clamped to zero.
        if (this.f_36706_ > 0) this.f_36706_ = 0;
    }
}
