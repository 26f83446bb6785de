// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (host type, not rebuilt).
package net.minecraftforge.network.simple;

public class SimpleChannel {
    public static class MessageBuilder {
    }
}
