// Stand-in for Minecraft's net.minecraft.world.BossEvent (host type, not rebuilt).
package net.minecraft.world;

public class BossEvent {
    public enum BossBarColor {
        ;
    }
    public enum BossBarOverlay {
        ;
    }
}
