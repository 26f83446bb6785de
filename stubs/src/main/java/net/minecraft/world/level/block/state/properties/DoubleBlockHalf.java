// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoubleBlockHalf (host type, not rebuilt).
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER,
    LOWER;
}
