/*
 * Defines a thrown kunai that, on a hit, runs the base hit handling and then triggers an explosion
 * of power 2.0 at its own position and calls m_146870_. Both m_7941_ and m_7846_ return a new
 * explosive kunai stack.
 */
package net.fenvevik.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

/**
 * Kunai projectile that explodes on impact.
 */
public class ExplosiveKunaiEntity extends AbstractArrow implements ItemSupplier {
    public ExplosiveKunaiEntity(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    /**
     * The shooter constructor uses the registered EXPLOSIVE_KUNAI_ENTITY type.
     */
    public ExplosiveKunaiEntity(Level level, LivingEntity shooter) { super(EntityInit.EXPLOSIVE_KUNAI_ENTITY.get(), shooter, level); }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The explosion and m_146870_ run only when f_46443_ is unset, after the base handling;
        // ExplosionInteraction.MOB sets how the blast treats blocks.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.0F, Level.ExplosionInteraction.MOB);
            this.m_146870_();
        }
    }

    @Override
    protected ItemStack m_7941_() {
        // A fresh stack is built on every call, so callers never share one.
        return new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get());
    }

    // Client requests this via ItemSupplier to render the projectile.
    @Override
    public ItemStack m_7846_() {
        return new ItemStack((ItemLike) ItemInit.KUNAI_EXPLOSIVE.get());
    }
}
