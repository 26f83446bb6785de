// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType (host type, not rebuilt).
package net.minecraft.world.level.block.entity;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    private final BlockEntityType.BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    /**
     * dataType is ignored in this stub, while the game keeps it for data fixing.
     */
    public BlockEntityType(BlockEntityType.BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable com.mojang.datafixers.types.Type<?> dataType) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    @Nullable
    public T m_155264_(BlockPos pos, BlockState state) {
        return this.factory.m_155267_(pos, state);
    }

    public boolean m_155262_(BlockState state) {
        return this.validBlocks.contains(state.m_60734_());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static class Builder<T extends net.minecraft.world.level.block.entity.BlockEntity> {
        private final BlockEntityType.BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntityType.BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> BlockEntityType.Builder<T> m_155273_(BlockEntityType.BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            // Set.of throws IllegalArgumentException when the same block is passed twice, while
            // the game's builder copies the blocks into an immutable set that drops duplicates.
            return new BlockEntityType.Builder<>(factory, Set.of(validBlocks));
        }

        public BlockEntityType<T> m_58966_(@Nullable com.mojang.datafixers.types.Type<?> dataType) {
            return new BlockEntityType<>(this.factory, this.validBlocks, dataType);
        }
    }
}
