// Stand-in for Forge's net.minecraftforge.fluids.ForgeFlowingFluid (host type, not rebuilt).
package net.minecraftforge.fluids;

/**
 * A fluid made from Properties: its type, source and flowing forms and its block are read from their
 * suppliers (RegistryObjects) when asked, so the parts may refer to each other.
 */
public abstract class ForgeFlowingFluid extends net.minecraft.world.level.material.FlowingFluid {
    private final java.util.function.Supplier<? extends FluidType> fluidType;
    private final java.util.function.Supplier<? extends net.minecraft.world.level.material.Fluid> flowing;
    private final java.util.function.Supplier<? extends net.minecraft.world.level.material.Fluid> still;
    @javax.annotation.Nullable
    private final java.util.function.Supplier<? extends net.minecraft.world.level.block.LiquidBlock> block;
    private final int slopeFindDistance;
    private final int levelDecreasePerBlock;
    private final int tickRate;

    protected ForgeFlowingFluid(Properties properties) {
        this.fluidType = properties.fluidType;
        this.still = properties.still;
        this.flowing = properties.flowing;
        this.block = properties.block;
        this.slopeFindDistance = properties.slopeFindDistance;
        this.levelDecreasePerBlock = properties.levelDecreasePerBlock;
        this.tickRate = properties.tickRate;
    }

    public FluidType getFluidType() {
        return this.fluidType.get();
    }

    @Override
    public net.minecraft.world.level.material.Fluid m_5613_() {
        return this.flowing.get();
    }

    @Override
    public net.minecraft.world.level.material.Fluid m_5615_() {
        return this.still.get();
    }

    public int getSlopeFindDistance() {
        return this.slopeFindDistance;
    }

    public int getLevelDecreasePerBlock() {
        return this.levelDecreasePerBlock;
    }

    public int getTickRate() {
        return this.tickRate;
    }

    @Override
    protected net.minecraft.world.level.block.state.BlockState m_5804_(net.minecraft.world.level.material.FluidState state) {
        // Forge sets the block's level property from this fluid state and gives air when no block
        // is set; this stub reads nothing from the state and falls back to the superclass.
        return this.block != null ? this.block.get().m_49966_() : super.m_5804_(state);
    }

    /**
     * Empty in this stub; Forge's Flowing adds the level property and reads its amount from it.
     */
    public static class Flowing extends net.minecraftforge.fluids.ForgeFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
        }
    }

    /**
     * Empty in this stub; Forge's Source reports itself as a source of amount 8.
     */
    public static class Source extends net.minecraftforge.fluids.ForgeFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }
    }

    public static class Properties {
        private final java.util.function.Supplier<? extends FluidType> fluidType;
        private final java.util.function.Supplier<? extends net.minecraft.world.level.material.Fluid> still;
        private final java.util.function.Supplier<? extends net.minecraft.world.level.material.Fluid> flowing;
        private java.util.function.Supplier<? extends net.minecraft.world.level.block.LiquidBlock> block;
        private int slopeFindDistance = 4;
        private int levelDecreasePerBlock = 1;
        private int tickRate = 5;

        public Properties(java.util.function.Supplier<? extends FluidType> fluidType, java.util.function.Supplier<? extends net.minecraft.world.level.material.Fluid> still, java.util.function.Supplier<? extends net.minecraft.world.level.material.Fluid> flowing) {
            this.fluidType = fluidType;
            this.still = still;
            this.flowing = flowing;
        }

        public Properties block(java.util.function.Supplier<? extends net.minecraft.world.level.block.LiquidBlock> block) {
            this.block = block;
            return this;
        }

        public Properties slopeFindDistance(int slopeFindDistance) {
            this.slopeFindDistance = slopeFindDistance;
            return this;
        }

        public Properties levelDecreasePerBlock(int levelDecreasePerBlock) {
            this.levelDecreasePerBlock = levelDecreasePerBlock;
            return this;
        }

        public Properties tickRate(int tickRate) {
            this.tickRate = tickRate;
            return this;
        }
    }
}
