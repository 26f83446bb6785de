/*
 * An arrow-style projectile whose m_7941_ and m_7846_ each return a new KUNAI_3_PRONG item stack.
 * It passes 5.0 to m_36781_ in both constructors and again in m_8097_. On each tick it lets the
 * parent run first, then resets f_36706_ to zero if the parent left it above zero.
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

public class Kunai3ProngEntity extends AbstractArrow implements ItemSupplier {
    public Kunai3ProngEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super((EntityType<? extends AbstractArrow>) type, level);
        this.m_36781_(5.0);
    }

    public Kunai3ProngEntity(Level level, LivingEntity shooter) {
        super((EntityType<? extends AbstractArrow>) EntityInit.KUNAI_3_PRONG_ENTITY.get(), shooter, level);
        this.m_36781_(5.0);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack((ItemLike) ItemInit.KUNAI_3_PRONG.get());
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack((ItemLike) ItemInit.KUNAI_3_PRONG.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_36781_(5.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The reset only applies to positive values; zero or negative values are left untouched.
        if (this.f_36706_ > 0) {
            this.f_36706_ = 0;
        }
    }
}
