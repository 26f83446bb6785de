// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (host type, not rebuilt).
package net.minecraft.client.player;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public final net.minecraft.client.multiplayer.ClientLevel f_108545_;

    /** Stands for AbstractClientPlayer(ClientLevel, GameProfile): the profile is the name and the UUID. */
    public AbstractClientPlayer(net.minecraft.client.multiplayer.ClientLevel level, String name, java.util.UUID uuid) {
        super(level, name, uuid);
        this.f_108545_ = level;
    }

    /**
     * Looked up on every call; Minecraft's keeps the entry once found.
     */
    protected net.minecraft.client.multiplayer.PlayerInfo m_108558_() {
        net.minecraft.client.multiplayer.ClientPacketListener connection = net.minecraft.client.Minecraft.m_91087_().m_91403_();
        return connection == null ? null : connection.m_104949_(this.m_20148_());
    }

    /** The skin of the player's tab-list entry, else the default skin of the UUID. */
    public net.minecraft.resources.ResourceLocation m_108560_() {
        net.minecraft.client.multiplayer.PlayerInfo info = this.m_108558_();
        return info == null ? net.minecraft.client.resources.DefaultPlayerSkin.m_118627_(this.m_20148_()) : info.m_105337_();
    }
}

