// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingAttackEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

/** Posted first in LivingEntity.hurt; cancelling stops the attack (no damage). */
@net.minecraftforge.eventbus.api.Cancelable
public class LivingAttackEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    private final net.minecraft.world.damagesource.DamageSource source;
    private final float amount;

    public LivingAttackEvent(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.damagesource.DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public net.minecraft.world.damagesource.DamageSource getSource() {
        return this.source;
    }

    public float getAmount() {
        return this.amount;
    }
}
