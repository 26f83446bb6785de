// Stand-in for Minecraft's net.minecraft.client.multiplayer.PlayerInfo (host type, not rebuilt).
package net.minecraft.client.multiplayer;

public class PlayerInfo {
    private final java.util.UUID uuid;
    private final String name;
    private net.minecraft.resources.ResourceLocation skin;

    public PlayerInfo(java.util.UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public java.util.UUID getProfileId() {
        return this.uuid;
    }

    public String getProfileName() {
        return this.name;
    }

    /** The skin the player chose, else the default skin of the UUID. */
    public net.minecraft.resources.ResourceLocation m_105337_() {
        return this.skin != null ? this.skin : net.minecraft.client.resources.DefaultPlayerSkin.m_118627_(this.uuid);
    }

    /** Host side: the player's skin arrived. */
    public void setSkin(net.minecraft.resources.ResourceLocation skin) {
        this.skin = skin;
    }
}

