// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
