/*
 * A thrown bomb. On any hit result, where f_46443_ is false, it sends a particle cloud, plays a
 * sound, applies two MobEffectInstances to every LivingEntity in a box around it, and removes
 * itself. m_7881_ reports SMOKE_BOMB as its item.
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

public class SmokeBombEntity extends ThrowableItemProjectile {
    public SmokeBombEntity(EntityType<? extends SmokeBombEntity> type, Level world) { super(type, world); }
    public SmokeBombEntity(Level world, LivingEntity entity) { super(EntityInit.SMOKE_BOMB_ENTITY.get(), entity, world); }
    @Override protected Item m_7881_() { return ItemInit.SMOKE_BOMB.get(); }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Everything below, including the ServerLevel cast and the removal, runs only when
        // f_46443_ is false; otherwise only super runs.
        if (!this.m_9236_().f_46443_) {
            net.minecraft.server.level.ServerLevel sl = (net.minecraft.server.level.ServerLevel)this.m_9236_();
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123777_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 60, 1.2, 0.8, 1.2, 0.03);
            // The null first argument means no player is passed to m_6263_. The sound is
            // SoundEvents.f_11913_ in SoundSource.NEUTRAL, with 0.5F and 2.0F.
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), net.minecraft.sounds.SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.NEUTRAL, 0.5F, 2.0F);
            // The box is m_20191_ grown by 4.0, with no filtering, so the thrower is included if
            // inside.
            this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4.0)).forEach(target -> {
                // Durations are in ticks: 140 with amplifier 0 and 80 with amplifier 1, that is
                // seven and four seconds at 20 ticks per second.
                target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19610_, 140, 0));
                target.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19597_, 80, 1));
            });
            this.m_146870_();
        }
    }
}
