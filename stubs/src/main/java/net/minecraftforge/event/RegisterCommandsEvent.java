// Stand-in for Forge's net.minecraftforge.event.RegisterCommandsEvent (host type, not rebuilt).
package net.minecraftforge.event;

public class RegisterCommandsEvent extends net.minecraftforge.eventbus.api.Event {
}
