// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (host type, not rebuilt).
package net.minecraft.server.players;

public class PlayerList {
    private final net.minecraft.server.MinecraftServer server;
    private final java.util.List<net.minecraft.server.level.ServerPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.Map<java.util.UUID, net.minecraft.server.level.ServerPlayer> playersByUUID = new java.util.concurrent.ConcurrentHashMap<>();
    /** viewDistance: the chunks around a player that load, as many each way (the server's default) */
    private final int viewDistance = 10;

    public PlayerList(net.minecraft.server.MinecraftServer server) {
        this.server = server;
    }

    /** host side, placeNewPlayer: the player joins the list and its level, the chunks around him load, then Forge's PlayerLoggedInEvent is posted */
    public void placeNewPlayer(net.minecraft.server.level.ServerPlayer player) {
        players.add(player);
        playersByUUID.put(player.m_20148_(), player);
        player.m_284548_().m_8834_(player);
        player.loadChunksAround();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * respawn: a new player for the same profile takes the old one's place at the world spawn, with its entity id;
     * Forge's PlayerEvent.Clone (posted from restoreFrom) and PlayerRespawnEvent are posted, as in the game.
     */
    public net.minecraft.server.level.ServerPlayer m_11236_(net.minecraft.server.level.ServerPlayer old, boolean keepAllPlayerData) {
        players.remove(old);
        if (!old.m_213877_()) old.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        net.minecraft.server.level.ServerLevel level = server.m_129783_();
        net.minecraft.server.level.ServerPlayer fresh = new net.minecraft.server.level.ServerPlayer(server, level, old.m_7755_().getString(), old.m_20148_());
        fresh.m_20234_(old.m_19879_());
        net.minecraft.core.BlockPos spawn = level.m_220360_();
        fresh.m_6034_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D);
        // the old player's connection goes on with the new one, as in the game
        fresh.f_8906_ = old.f_8906_;
        fresh.f_8906_.f_9743_ = fresh;
        if (net.minecraftforge.network.LoopbackConnection.getPlayer() == old) net.minecraftforge.network.LoopbackConnection.connect(fresh);
        // Only the name, UUID, entity id and connection carry over; the game's restoreFrom also
        // copies the old player's data.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(fresh, old, !keepAllPlayerData));
        players.add(fresh);
        playersByUUID.put(fresh.m_20148_(), fresh);
        level.m_8834_(fresh);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent(fresh, keepAllPlayerData));
        return fresh;
    }

    /** getViewDistance */
    public int getViewDistance() {
        // Always 10 here; the game reads it from the server settings and can change it.
        return viewDistance;
    }

    /** getPlayers */
    public java.util.List<net.minecraft.server.level.ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer(UUID) */
    @javax.annotation.Nullable
    public net.minecraft.server.level.ServerPlayer m_11259_(java.util.UUID uuid) {
        return uuid == null ? null : playersByUUID.get(uuid);
    }

    /** getPlayerByName */
    @javax.annotation.Nullable
    public net.minecraft.server.level.ServerPlayer m_11255_(String name) {
        for (net.minecraft.server.level.ServerPlayer player : players) {
            if (player.m_7755_().getString().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** broadcastSystemMessage: to every player, and printed */
    public void m_240416_(net.minecraft.network.chat.Component message, boolean overlay) {
        System.out.println("[broadcast] " + message.getString());
        for (net.minecraft.server.level.ServerPlayer player : players) player.m_5661_(message, overlay);
    }
}
