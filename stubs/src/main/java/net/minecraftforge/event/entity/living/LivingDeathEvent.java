// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDeathEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

/** Posted by LivingEntity.die; cancelling keeps the entity from dying. */
@net.minecraftforge.eventbus.api.Cancelable
public class LivingDeathEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    private final net.minecraft.world.damagesource.DamageSource source;

    public LivingDeathEvent(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.damagesource.DamageSource source) {
        super(entity);
        this.source = source;
    }

    public net.minecraft.world.damagesource.DamageSource getSource() {
        return this.source;
    }
}
