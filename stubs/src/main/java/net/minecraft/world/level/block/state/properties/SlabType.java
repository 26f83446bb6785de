// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.SlabType (host type, not rebuilt).
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP,
    BOTTOM,
    DOUBLE;
}
