// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingAttackEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
