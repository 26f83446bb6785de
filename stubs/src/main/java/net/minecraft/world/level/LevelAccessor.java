// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (host type, not rebuilt).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends net.minecraft.world.level.CommonLevelAccessor {
    RandomSource m_213780_();

    boolean m_7731_(BlockPos pos, BlockState state, int flags);
}
