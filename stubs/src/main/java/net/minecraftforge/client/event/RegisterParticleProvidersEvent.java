// Stand-in for Forge's net.minecraftforge.client.event.RegisterParticleProvidersEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent extends net.minecraftforge.eventbus.api.Event {
}
