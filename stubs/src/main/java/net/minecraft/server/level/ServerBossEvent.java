// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent (host type, not rebuilt).
package net.minecraft.server.level;

public class ServerBossEvent extends net.minecraft.world.BossEvent {
    private final java.util.Set<ServerPlayer> players = new java.util.LinkedHashSet<>();

    public ServerBossEvent(net.minecraft.network.chat.Component name, BossBarColor color, BossBarOverlay overlay) {
        super(java.util.UUID.randomUUID(), name, color, overlay);
    }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) {
        // Only records him; Minecraft also sends him the bar while it is visible.
        this.players.add(player);
    }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) {
        this.players.remove(player);
    }

    /** getPlayers */
    public java.util.Collection<ServerPlayer> m_8324_() {
        return java.util.Collections.unmodifiableCollection(this.players);
    }
}

