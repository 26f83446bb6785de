// Stand-in for Minecraft's net.minecraft.core.Direction (host type, not rebuilt).
package net.minecraft.core;

public enum Direction {
    ;
    public enum Axis {
        ;
    }
}
