// Stand-in for Forge's net.minecraftforge.eventbus.api.GenericEvent (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

public class GenericEvent<T> extends net.minecraftforge.eventbus.api.Event {
}
