/*
 * An arrow-style projectile whose m_7941_ and m_7846_ each return a new ICE_SENBON item stack. It
 * passes 3.0 to m_36781_ in both constructors and again in m_8097_. Its tick defers to the parent
 * first, then forces f_36706_ back to zero if the parent left it positive.
 */
package net.fenvevik.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

public class IceSenbonEntity extends AbstractArrow implements ItemSupplier {
    public IceSenbonEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super((EntityType<? extends AbstractArrow>) type, level);
        this.m_36781_(3.0);
    }

    public IceSenbonEntity(Level level, LivingEntity shooter) {
        super((EntityType<? extends AbstractArrow>) EntityInit.ICE_SENBON_ENTITY.get(), shooter, level);
        this.m_36781_(3.0);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack((ItemLike) ItemInit.ICE_SENBON.get());
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack((ItemLike) ItemInit.ICE_SENBON.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_36781_(3.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only positive values are reset; zero or negative values are left as they are.
        if (this.f_36706_ > 0) {
            this.f_36706_ = 0;
        }
    }
}
