// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Half (host type, not rebuilt).
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP,
    BOTTOM;
}
