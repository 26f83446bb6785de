// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHurtEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

/** Posted when damage is about to be applied, before armour; the poster applies getAmount(); cancelling applies none. */
@net.minecraftforge.eventbus.api.Cancelable
public class LivingHurtEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    private final net.minecraft.world.damagesource.DamageSource source;
    private float amount;

    public LivingHurtEvent(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.damagesource.DamageSource source, float amount) {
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

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
