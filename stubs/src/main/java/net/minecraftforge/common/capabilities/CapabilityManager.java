// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
}
