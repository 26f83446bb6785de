// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST; within one priority in the order they were added. */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST;
}
