// Stand-in for Forge's net.minecraftforge.network.PacketDistributor (host type, not rebuilt).
package net.minecraftforge.network;

public class PacketDistributor {
    public static class TargetPoint {
    }
}
