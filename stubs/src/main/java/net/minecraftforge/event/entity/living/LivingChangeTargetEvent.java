// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
