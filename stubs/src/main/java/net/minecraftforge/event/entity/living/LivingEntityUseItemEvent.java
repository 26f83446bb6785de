// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEntityUseItemEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.living;

public class LivingEntityUseItemEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public static class Finish extends net.minecraftforge.event.entity.living.LivingEntityUseItemEvent {
    }
}
