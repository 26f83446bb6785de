// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent (host type, not rebuilt).
package net.minecraftforge.event.level;

public class BlockEvent extends net.minecraftforge.eventbus.api.Event {
    public static class BreakEvent extends net.minecraftforge.event.level.BlockEvent {
    }
    public static class FluidPlaceBlockEvent extends net.minecraftforge.event.level.BlockEvent {
    }
}
