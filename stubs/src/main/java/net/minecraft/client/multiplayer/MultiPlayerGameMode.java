// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode (host type, not rebuilt).
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
    private boolean isDestroying;

    public MultiPlayerGameMode() {
    }

    public boolean m_105296_() {
        return this.isDestroying;
    }

    /** Host side: the player starts or stops breaking a block. */
    public void setDestroying(boolean destroying) {
        this.isDestroying = destroying;
    }
}
