/*
 * A thrown item projectile that acts on its first impact on the server. It emits a particle burst
 * and a sound, gives two timed effects to every living entity within four blocks and then removes
 * itself. The two-argument constructor uses the registered type and records the thrower.
 */
package net.fenvevik.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;

public class SmokeBombEntity extends ThrowableItemProjectile {

    public SmokeBombEntity(EntityType<? extends SmokeBombEntity> type, Level level) {
        super(type, level);
    }

    public SmokeBombEntity(Level level, LivingEntity shooter) {
        super(EntityInit.SMOKE_BOMB_ENTITY.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ItemInit.SMOKE_BOMB.get();
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        // The impact logic runs only on the server, so effects and removal happen once.
        if (!this.m_9236_().f_46443_) {
            // The cast matches the level, because this branch only runs on the server side.
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            // Particle burst at the impact point
            serverLevel.m_8767_(ParticleTypes.f_123777_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 60, 1.2D, 0.8D, 1.2D, 0.03D);
            // A null player means no one is left out of hearing the sound; the volume is 0.5 and
            // the pitch 2.0.
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), net.minecraft.sounds.SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.NEUTRAL, 0.5F, 2.0F);
            // Apply blindness and slowness to nearby living entities
            this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4.0D)).forEach(target -> {
                // Blindness lasts 140 ticks (7 seconds) at amplifier 0; slowness lasts 80 ticks (4
                // seconds) at amplifier 1.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 140, 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));
            });
            // Discarding right away means one bomb affects the area only once.
            this.m_146870_();
        }
    }
}
