// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory (host type, not rebuilt).
package net.minecraftforge.event;

public class ForgeEventFactory {
}
