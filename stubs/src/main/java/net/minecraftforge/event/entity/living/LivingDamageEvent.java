// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDamageEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

public class LivingDamageEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
