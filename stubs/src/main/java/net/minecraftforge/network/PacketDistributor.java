// Stand-in for Forge's net.minecraftforge.network.PacketDistributor (host type, not rebuilt).
package net.minecraftforge.network;

/** A kind of recipient set; with(supplier) names the recipients of one send. */
public class PacketDistributor<T> {
    /** The given player. */
    public static final PacketDistributor<net.minecraft.server.level.ServerPlayer> PLAYER = new PacketDistributor<>(player -> java.util.List.of(player));
    /** The players that see the chunk: those in its level within the server's view distance of it. */
    public static final PacketDistributor<net.minecraft.world.level.chunk.LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(PacketDistributor::playersTrackingChunk);

    /** Chunks (in each direction) a server player sees around its own chunk. */
    private static final int VIEW_DISTANCE = 10;

    private final java.util.function.Function<T, java.util.List<net.minecraft.server.level.ServerPlayer>> recipients;

    private PacketDistributor(java.util.function.Function<T, java.util.List<net.minecraft.server.level.ServerPlayer>> recipients) {
        this.recipients = recipients;
    }

    public PacketTarget with(java.util.function.Supplier<T> input) {
        return new PacketTarget(() -> this.recipients.apply(input.get()), NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * Forge asks the chunk map which players track the chunk; this stub takes the level's server
     * players within 10 chunks on each axis.
     */
    private static java.util.List<net.minecraft.server.level.ServerPlayer> playersTrackingChunk(net.minecraft.world.level.chunk.LevelChunk chunk) {
        java.util.List<net.minecraft.server.level.ServerPlayer> players = new java.util.ArrayList<>();
        net.minecraft.world.level.ChunkPos pos = chunk.m_7697_();
        for (net.minecraft.world.entity.player.Player player : chunk.m_62953_().m_6907_()) {
            if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
                int playerChunkX = net.minecraft.util.Mth.m_14107_(player.m_20185_()) >> 4;
                int playerChunkZ = net.minecraft.util.Mth.m_14107_(player.m_20189_()) >> 4;
                if (Math.abs(playerChunkX - pos.f_45578_) <= VIEW_DISTANCE && Math.abs(playerChunkZ - pos.f_45579_) <= VIEW_DISTANCE) {
                    players.add(serverPlayer);
                }
            }
        }
        return players;
    }

    /** The recipients of one send, worked out when the message goes out. */
    public static class PacketTarget {
        private final java.util.function.Supplier<java.util.List<net.minecraft.server.level.ServerPlayer>> recipients;
        private final NetworkDirection direction;

        PacketTarget(java.util.function.Supplier<java.util.List<net.minecraft.server.level.ServerPlayer>> recipients, NetworkDirection direction) {
            this.recipients = recipients;
            this.direction = direction;
        }

        public java.util.List<net.minecraft.server.level.ServerPlayer> getRecipients() {
            return this.recipients.get();
        }

        public NetworkDirection getDirection() {
            return this.direction;
        }
    }

    public static class TargetPoint {
    }
}
