// Stand-in for Minecraft's net.minecraft.core.BlockPos (host type, not rebuilt).
package net.minecraft.core;

public class BlockPos extends net.minecraft.core.Vec3i {
    public static class MutableBlockPos extends net.minecraft.core.BlockPos {
    }
}
