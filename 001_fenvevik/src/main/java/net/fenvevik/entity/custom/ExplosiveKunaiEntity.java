/*
 * A kunai that flies as an arrow and, on any hit, explodes with power 2.0 at its own position on
 * the server, then removes itself. It gives the explosive kunai item both when picked up and as
 * the rendered item.
 */
package net.fenvevik.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

public class ExplosiveKunaiEntity extends AbstractArrow implements ItemSupplier {

    public ExplosiveKunaiEntity(EntityType<? extends AbstractArrow> entityType, Level level) {
        super(entityType, level);
    }

    public ExplosiveKunaiEntity(Level level, LivingEntity shooter) {
        super(EntityInit.EXPLOSIVE_KUNAI_ENTITY.get(), shooter, level);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Only the server creates the explosion and discards the projectile; clients get the
        // results through sync.
        if (!this.m_9236_().f_46443_) {
            // The projectile itself is the explosion source, and the interaction mode is MOB.
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    2.0F, Level.ExplosionInteraction.MOB);
            this.m_146870_();
        }
    }

    /**
     * Returns a new one-item stack on each call.
     */
    @Override
    protected ItemStack m_7941_() { return new ItemStack(ItemInit.KUNAI_EXPLOSIVE.get()); }

    // ItemSupplier — for rendering
    @Override
    public ItemStack m_7846_() { return new ItemStack(ItemInit.KUNAI_EXPLOSIVE.get()); }
}
