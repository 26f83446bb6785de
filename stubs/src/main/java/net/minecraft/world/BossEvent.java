// Stand-in for Minecraft's net.minecraft.world.BossEvent (host type, not rebuilt).
package net.minecraft.world;

public class BossEvent {
    private final java.util.UUID id;
    protected net.minecraft.network.chat.Component name;
    protected float progress;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    public BossEvent(java.util.UUID id, net.minecraft.network.chat.Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
        this.progress = 1.0F;
    }

    /** getName */
    public net.minecraft.network.chat.Component m_18861_() {
        return this.name;
    }

    /** getProgress */
    public float m_142717_() {
        return this.progress;
    }

    /** setProgress */
    public void m_142711_(float progress) {
        this.progress = progress;
    }

    /**
     * Minecraft also has GREEN and PURPLE.
     */
    public enum BossBarColor {
        PINK,
        BLUE,
        RED,
        YELLOW,
        WHITE;
    }
    /**
     * Minecraft also has NOTCHED_6, NOTCHED_10 and NOTCHED_20.
     */
    public enum BossBarOverlay {
        PROGRESS,
        NOTCHED_12;
    }
}

