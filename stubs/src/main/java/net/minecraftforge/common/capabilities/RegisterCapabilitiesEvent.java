// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent extends net.minecraftforge.eventbus.api.Event {
}
