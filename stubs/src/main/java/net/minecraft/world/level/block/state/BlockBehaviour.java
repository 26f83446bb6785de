// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (host type, not rebuilt).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public static abstract class BlockStateBase extends net.minecraft.world.level.block.state.StateHolder<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.state.BlockState> {
    }
    public static class Properties {
    }
}
