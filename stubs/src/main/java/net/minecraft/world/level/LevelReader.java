// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (host type, not rebuilt).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends net.minecraft.world.level.BlockAndTintGetter {
    default boolean m_46859_(BlockPos pos) {
        return this.m_8055_(pos).m_60795_();
    }

    /** The y just above the topmost block of the column that the heightmap type counts. */
    default int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = this.m_151558_() - 1; y >= this.m_141937_(); y--) {
            if (type.m_64299_().test(this.m_8055_(pos.m_122178_(x, y, z)))) {
                return y + 1;
            }
        }
        return this.m_141937_();
    }
}
