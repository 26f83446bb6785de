// Stand-in for Forge's net.minecraftforge.event.AttachCapabilitiesEvent (host type, not rebuilt).
package net.minecraftforge.event;

public class AttachCapabilitiesEvent<T> extends net.minecraftforge.eventbus.api.GenericEvent<T> {
}
