/*
 * An arrow-style projectile whose m_7941_ and m_7846_ each build a fresh KUNAI item stack. The
 * value 3.0 is given to m_36781_ in both constructors and again in m_8097_. Its tick runs the
 * parent logic, then clamps f_36706_ back to zero whenever it ended up positive.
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

public class KunaiEntity extends AbstractArrow implements ItemSupplier {
    public KunaiEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super((EntityType<? extends AbstractArrow>) type, level);
        this.m_36781_(3.0);
    }

    public KunaiEntity(Level level, LivingEntity shooter) {
        super((EntityType<? extends AbstractArrow>) EntityInit.KUNAI_ENTITY.get(), shooter, level);
        this.m_36781_(3.0);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack((ItemLike) ItemInit.KUNAI.get());
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack((ItemLike) ItemInit.KUNAI.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_36781_(3.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Zero and negative values pass through unchanged; only a positive value is cleared.
        if (this.f_36706_ > 0) {
            this.f_36706_ = 0;
        }
    }
}
