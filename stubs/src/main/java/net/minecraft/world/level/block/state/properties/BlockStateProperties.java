// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties (host type, not rebuilt).
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
}
