// Stand-in for Forge's net.minecraftforge.network.NetworkEvent (host type, not rebuilt).
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
    }
}
