// Stand-in for Forge's net.minecraftforge.event.ServerChatEvent (host type, not rebuilt).
package net.minecraftforge.event;

public class ServerChatEvent extends net.minecraftforge.eventbus.api.Event {
}
