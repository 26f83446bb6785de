/*
 * Builds the surface rule source for ModBioms.SHUKAKU_DESERT. The branch gated by f_189375_ gets
 * red sand or sand, picked by a noise condition, and the branch gated by f_189376_ gets SANDSTONE.
 */
package net.fenvevik.worldgen;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.fenvevik.init.ModBioms;

public class ModSurfaceRules {
    // 定义基础方块规则
    private static final SurfaceRules.RuleSource SAND = SurfaceRules.m_189390_(Blocks.f_49992_.m_49966_());
    private static final SurfaceRules.RuleSource RED_SAND = SurfaceRules.m_189390_(Blocks.f_49993_.m_49966_());
    private static final SurfaceRules.RuleSource SANDSTONE = SurfaceRules.m_189390_(Blocks.f_50062_.m_49966_());

    public static SurfaceRules.RuleSource makeRules() {
        // 1. 基础噪声条件
        SurfaceRules.ConditionSource sandNoise = SurfaceRules.m_189409_(Noises.f_189256_, 0.0D);

        // 2. 核心：生成混合表面方块
        // 如果 sandNoise 满足，就放红沙，否则放普通沙子
        SurfaceRules.RuleSource surfaceMix =
                SurfaceRules.m_198272_(
                        SurfaceRules.m_189394_(sandNoise, RED_SAND),
                        SAND
                );

        // 3. 仅在守鹤沙漠生物群系中生效
        return SurfaceRules.m_198272_(
                // 地表层：混合沙块
                SurfaceRules.m_189394_(
                        SurfaceRules.m_189416_(ModBioms.SHUKAKU_DESERT),
                        SurfaceRules.m_189394_(
                                SurfaceRules.f_189375_,
                                surfaceMix
                        )
                ),

                // 地表以下：砂岩
                SurfaceRules.m_189394_(
                        SurfaceRules.m_189416_(ModBioms.SHUKAKU_DESERT),
                        SurfaceRules.m_189394_(
                                SurfaceRules.f_189376_,
                                SANDSTONE
                        )
                )
        );
    }
}
