// Stand-in for Forge's net.minecraftforge.network.NetworkDirection (host type, not rebuilt).
package net.minecraftforge.network;

public enum NetworkDirection {
    ;
}
