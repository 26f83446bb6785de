/*
 * Implements an arrow-type projectile with base damage 5 that returns its own senbon item on
 * pickup. After each superclass tick, it forces the counter f_36706_ back to zero whenever it
 * becomes positive.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

/**
 * The same item stack type is used for pickup and for rendering through ItemSupplier.
 */
public class EntityPapperSenbon extends AbstractArrow implements ItemSupplier {

    public EntityPapperSenbon(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); this.m_36781_(5.0D); }
    public EntityPapperSenbon(Level level, LivingEntity shooter) {
        super(EntityInit.PAPPER_SENBON.get(), shooter, level);
        this.m_36781_(5.0D);
    }
    @Override protected ItemStack m_7941_() {return new ItemStack(ItemInit.PAPPER_SENBON.get());}
    @Override public ItemStack m_7846_() { return new ItemStack(ItemInit.PAPPER_SENBON.get()); }
    /**
     * Base damage is 5, set in the constructors.
     */
    @Override protected void m_8097_() { super.m_8097_(); this.m_36781_(5.0D); }
    
    @Override public void m_8119_() {
        super.m_8119_();
        // This runs after the superclass tick, so any positive value set during that tick is
        // cleared before the next one.
        if (this.f_36706_ > 0) { this.f_36706_ = 0; }
    }
}
