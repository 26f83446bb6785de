// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
