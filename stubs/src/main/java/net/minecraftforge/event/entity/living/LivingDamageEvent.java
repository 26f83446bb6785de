// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDamageEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

/** Posted after armour and absorption, just before health is lowered by getAmount(); cancelling lowers none. */
@net.minecraftforge.eventbus.api.Cancelable
public class LivingDamageEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    private final net.minecraft.world.damagesource.DamageSource source;
    private float amount;

    public LivingDamageEvent(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.damagesource.DamageSource source, float amount) {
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
