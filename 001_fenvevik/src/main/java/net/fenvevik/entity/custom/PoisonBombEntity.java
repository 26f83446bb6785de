/*
 * A thrown bomb. On any hit result, and only where f_46443_ is false, it sends a particle burst,
 * gives three MobEffectInstances to every LivingEntity in a box around it, and removes itself.
 * m_7881_ reports POISON_BOMB as its item.
 */
package net.fenvevik.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

public class PoisonBombEntity extends ThrowableItemProjectile {
    public PoisonBombEntity(EntityType<? extends PoisonBombEntity> type, Level world) { super(type, world); }
    public PoisonBombEntity(Level world, LivingEntity entity) { super(EntityInit.POISON_BOMB_ENTITY.get(), entity, world); }
    @Override protected Item m_7881_() { return ItemInit.POISON_BOMB.get(); }
    @Override protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The cast to ServerLevel, the effects and the removal all sit behind this check. Where
        // f_46443_ is true, only super runs.
        if (!this.m_9236_().f_46443_) {
            net.minecraft.server.level.ServerLevel sl = (net.minecraft.server.level.ServerLevel)this.m_9236_();
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 40, 1.5, 1.0, 1.5, 0.05);
            // The search box is m_20191_ grown by 4.0. No entity is left out, so the thrower is
            // affected too if it is inside.
            this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4.0)).forEach(target -> {
                // Durations are in ticks (100, 60 and 200) with amplifiers 0, 1 and 1; 100 ticks
                // is five seconds at 20 ticks per second.
                target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19610_, 100, 0));
                target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19597_, 60, 1));
                target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19614_, 200, 1));
            });
            this.m_146870_();
        }
    }
}
