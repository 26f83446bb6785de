// Stand-in for Forge's net.minecraftforge.common.MinecraftForge (host type, not rebuilt).
package net.minecraftforge.common;

public class MinecraftForge {
    /** The game bus: server, level, entity, player, tick, input, render and screen events. */
    public static final net.minecraftforge.eventbus.api.IEventBus EVENT_BUS = new net.minecraftforge.eventbus.EventBus();
}
