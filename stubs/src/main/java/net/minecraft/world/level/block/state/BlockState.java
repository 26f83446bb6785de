// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (host type, not rebuilt).
package net.minecraft.world.level.block.state;

public class BlockState extends net.minecraft.world.level.block.state.BlockBehaviour.BlockStateBase {
}
