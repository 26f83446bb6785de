// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions (host type, not rebuilt).
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {
}
