// Stand-in for Forge's net.minecraftforge.network.NetworkHooks (host type, not rebuilt).
package net.minecraftforge.network;

public class NetworkHooks {
}
