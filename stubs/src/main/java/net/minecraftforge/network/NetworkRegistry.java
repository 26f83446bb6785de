// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry (host type, not rebuilt).
package net.minecraftforge.network;

public class NetworkRegistry {
    public static class ChannelBuilder {
    }
}
