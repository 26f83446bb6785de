// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateHolder (host type, not rebuilt).
package net.minecraft.world.level.block.state;

public class StateHolder<O, S> {
}
