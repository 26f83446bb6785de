// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
    public static class LivingJumpEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    }
    public static class LivingTickEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    }
}
