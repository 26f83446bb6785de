// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHurtEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
