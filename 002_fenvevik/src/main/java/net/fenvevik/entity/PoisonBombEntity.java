/*
 * A thrown item projectile that reacts to its first impact on the server. It releases a particle
 * cloud, gives three timed effects to every living entity within four blocks and then removes
 * itself. The two-argument constructor uses the registered entity type and records the thrower;
 * the other constructor serves the entity type factory.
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

public class PoisonBombEntity extends ThrowableItemProjectile {

    public PoisonBombEntity(EntityType<? extends PoisonBombEntity> type, Level level) {
        super(type, level);
    }

    public PoisonBombEntity(Level level, LivingEntity shooter) {
        super(EntityInit.POISON_BOMB_ENTITY.get(), shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return ItemInit.POISON_BOMB.get();
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        if (!this.m_9236_().f_46443_) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            // Forty particles are spread 1.5 blocks horizontally and 1.0 vertically around the
            // impact point.
            serverLevel.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 40, 1.5D, 1.0D, 1.5D, 0.05D);
            // The box grows 4 blocks on each side. Durations are in ticks: 100, 60 and 200 are 5,
            // 3 and 10 seconds, and the last two use amplifier 1.
            this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4.0D)).forEach(target -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 1));
            });
            // Removing itself after the first impact stops the effects from being applied again.
            this.m_146870_();
        }
    }
}
