// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event {
}
