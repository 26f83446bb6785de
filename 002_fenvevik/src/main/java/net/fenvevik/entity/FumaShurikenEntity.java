/*
 * An arrow-style projectile whose m_7941_ and m_7846_ each return a new FUMA_SHURIKEN item stack,
 * and which passes 3.5 to m_36781_ in both constructors and again in m_8097_. It also tracks a
 * spin angle. Each tick, the parent logic runs first. Then the old angle is copied into
 * spinRotationO, f_36706_ is clamped back to zero, and the angle grows by 40 while f_36703_ is
 * false.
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

public class FumaShurikenEntity extends AbstractArrow implements ItemSupplier {
    /**
     * m_8119_ only ever adds to this value and never wraps it, so after nine moving ticks from
     * zero it reads 360.
     */
    public float spinRotation = 0.0f;
    /**
     * Copied before the increment, so while the projectile moves it trails spinRotation by exactly
     * 40. After one moving tick from rest, the pair reads 0 and 40.
     */
    public float spinRotationO = 0.0f;

    public FumaShurikenEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super((EntityType<? extends AbstractArrow>) type, level);
        this.m_36781_(3.5);
    }

    public FumaShurikenEntity(Level level, LivingEntity shooter) {
        super((EntityType<? extends AbstractArrow>) EntityInit.FUMA_SHURIKEN_ENTITY.get(), shooter, level);
        this.m_36781_(3.5);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack((ItemLike) ItemInit.FUMA_SHURIKEN.get());
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack((ItemLike) ItemInit.FUMA_SHURIKEN.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Base damage is 3.5; the constructors set it again since the arrow's field initialiser runs after data setup.
        this.m_36781_(3.5);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.spinRotationO = this.spinRotation;
        if (this.f_36706_ > 0) {
            this.f_36706_ = 0;
        }
        if (!this.f_36703_) {
            this.spinRotation += 40.0f;
        }
    }
}
