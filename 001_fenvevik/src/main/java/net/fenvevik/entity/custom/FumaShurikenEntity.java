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
 * Spinning thrown shuriken; spinRotation and spinRotationO are public for the renderer to
 * interpolate.
 */
public class FumaShurikenEntity extends AbstractArrow implements ItemSupplier {

    public float spinRotation = 0.0f;
    public float spinRotationO = 0.0f;

    public FumaShurikenEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
        this.m_36781_(3.5);
    }

    public FumaShurikenEntity(Level level, LivingEntity shooter) {
        super(EntityInit.FUMA_SHURIKEN_ENTITY.get(), shooter, level);
        this.m_36781_(3.5);
    }

    // getPickupItem() — what the arrow drops when recovered by a player
    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(ItemInit.FUMA_SHURIKEN.get());
    }

    // ItemSupplier — returns the held/rendered item
    @Override
    public ItemStack m_7846_() {
        return new ItemStack(ItemInit.FUMA_SHURIKEN.get());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Base damage 3.5; the constructors apply it again after the arrow's own fields are initialised.
        this.m_36781_(3.5); 
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Keep previous rotation so client renders smoothly between ticks
        this.spinRotationO = this.spinRotation;

        // Clears the arrow's positive counter field on every tick.
        if (this.f_36706_ > 0) this.f_36706_ = 0;

        if (!this.f_36703_) {
            // 40 degrees per tick while not in ground, so a full turn takes 9 ticks; it stops once
            // the in-ground flag is set.
            this.spinRotation += 40.0f; // spin while flying
        }
    }
}
