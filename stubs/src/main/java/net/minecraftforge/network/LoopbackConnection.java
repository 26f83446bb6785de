// Stand-in for the host's network connection between the one client and the integrated server (host-internal, no Forge counterpart).
package net.minecraftforge.network;

/**
 * The stand-in runs one client and its server in one process. The host connects the logged-in
 * ServerPlayer here when the client joins (and disconnects it when it leaves); messages to that
 * player reach the client, messages from the client come from that player. Messages to any other
 * player are encoded and decoded and then dropped, as there is no client to run them.
 */
public final class LoopbackConnection {
    @javax.annotation.Nullable
    private static net.minecraft.server.level.ServerPlayer connected;

    private LoopbackConnection() {
    }

    public static void connect(net.minecraft.server.level.ServerPlayer player) {
        connected = player;
    }

    public static void disconnect() {
        connected = null;
    }

    @javax.annotation.Nullable
    public static net.minecraft.server.level.ServerPlayer getPlayer() {
        return connected;
    }
}
