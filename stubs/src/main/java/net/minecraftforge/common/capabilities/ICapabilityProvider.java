// Stand-in for Forge's net.minecraftforge.common.capabilities.ICapabilityProvider (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}
