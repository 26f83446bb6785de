/*
 * Grows a tapering spike of Blocks.f_50471_ upward from the placement origin, but only when the
 * block just below the origin is one of three checked types. Each layer is a disc that shrinks
 * linearly from baseRadius at the bottom, and only positions that pass the replace check are
 * filled.
 */
package net.fenvevik.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class SandstoneSpikeFeature extends Feature<NoneFeatureConfiguration> {

    public SandstoneSpikeFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        BlockPos pos = context.m_159777_();
        RandomSource random = context.m_225041_();
        WorldGenLevel level = context.m_159774_();

        // 确保在沙漠地表生成
        BlockState blockStateBelow = level.m_8055_(pos.m_7495_());
        // Only the single block under the origin is checked, so wider lower layers may extend over
        // other ground. Returning false here places nothing.
        if (!blockStateBelow.m_60713_(Blocks.f_49992_) && !blockStateBelow.m_60713_(Blocks.f_49993_) && !blockStateBelow.m_60713_(Blocks.f_50062_)) {
            return false;
        }

        // 随机生成一根底座半径 1-3 格的沙岩刺
        int height = random.m_188503_(4) + 7; // 7到10格高
        int baseRadius = height / 4 + random.m_188503_(2); // 底座半径

        for (int y = 0; y < height; y++) {
            // 从下到上半径线性缩小
            float layerProgress = (1.0f - ((float)y / (float)height)) * baseRadius;
            int radius = Mth.m_14167_(layerProgress);

            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // 简单的圆形判断
                    if (x*x + z*z <= (layerProgress + 0.5f) * (layerProgress + 0.5f)) {
                        BlockPos currentPos = pos.m_7918_(x, y, z);
                        // 安全检查，只在空气或草所在位置放置
                        if (level.m_46859_(currentPos) || level.m_8055_(currentPos).m_60713_(Blocks.f_50034_)) {
                            BlockState core = Blocks.f_50471_.m_49966_();
                            level.m_7731_(currentPos, core, 2);
                        }
                    }
                }
            }
        }
        // Returns true whenever the base check passed, even if every position was occupied and
        // nothing was placed.
        return true;
    }
}
