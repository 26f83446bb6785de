// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids (host type, not rebuilt).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    public static final Fluid f_76191_ = register("empty", new Fluid() {
        @Override
        public boolean m_6759_() {
            return true;
        }
    });
    /**
     * Minecraft has still and flowing water as two fluids; here one.
     */
    public static final FlowingFluid f_76193_ = register("water", new FlowingFluid() {
        @Override
        protected BlockState m_5804_(FluidState state) {
            return Blocks.f_49990_.m_49966_();
        }
    });
    /**
     * Lava's block form is air here, not lava.
     */
    public static final FlowingFluid f_76195_ = register("lava", new FlowingFluid() {
    });

    static {
        BuiltInRegistries.f_257020_.bindTag(FluidTags.f_13131_, java.util.List.of(f_76193_));
    }

    private static <T extends Fluid> T register(String id, T fluid) {
        return Registry.register(BuiltInRegistries.f_257020_, new ResourceLocation("minecraft", id), fluid);
    }
}
