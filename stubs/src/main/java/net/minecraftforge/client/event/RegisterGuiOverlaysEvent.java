// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event {
}
