// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
