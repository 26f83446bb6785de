// Stand-in for Forge's net.minecraftforge.network.NetworkEvent (host type, not rebuilt).
package net.minecraftforge.network;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    private NetworkEvent() {
    }

    /** What a message handler learns of the message's arrival: its direction and, on the server, who sent it. */
    public static class Context {
        private final NetworkDirection networkDirection;
        @javax.annotation.Nullable
        private final net.minecraft.server.level.ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection networkDirection, @javax.annotation.Nullable net.minecraft.server.level.ServerPlayer sender) {
            this.networkDirection = networkDirection;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return this.networkDirection;
        }

        /** The player who sent a client-to-server message; null for a message to the client. */
        @javax.annotation.Nullable
        public net.minecraft.server.level.ServerPlayer getSender() {
            return this.sender;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return this.packetHandled;
        }

        /**
         * Runs the work on the receiving side's main thread. The stand-in runs client and server on
         * one thread and delivers messages on it, so the work runs at once (as Forge does when it is
         * already on that thread).
         */
        public java.util.concurrent.CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return java.util.concurrent.CompletableFuture.completedFuture(null);
        }
    }
}
