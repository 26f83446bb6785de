// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (host type, not rebuilt).
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final java.util.Map<java.util.UUID, PlayerInfo> playerInfoMap = new java.util.LinkedHashMap<>();

    public ClientPacketListener() {
    }

    /** Host side: a player joined the server's tab list. */
    public void addPlayerInfo(PlayerInfo info) {
        synchronized (this.playerInfoMap) {
            this.playerInfoMap.put(info.getProfileId(), info);
        }
    }

    /** Host side: a player left. */
    public void removePlayerInfo(java.util.UUID uuid) {
        synchronized (this.playerInfoMap) {
            this.playerInfoMap.remove(uuid);
        }
    }

    public PlayerInfo m_104949_(java.util.UUID uuid) {
        synchronized (this.playerInfoMap) {
            return this.playerInfoMap.get(uuid);
        }
    }
}

