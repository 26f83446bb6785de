// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType (host type, not rebuilt).
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    public static class Builder<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    }
}
