// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid (host type, not rebuilt).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class Fluid {
    protected final StateDefinition<Fluid, FluidState> f_76106_;
    private FluidState defaultFluidState;

    protected Fluid() {
        StateDefinition.Builder<Fluid, FluidState> builder = new StateDefinition.Builder<>(this);
        this.m_7180_(builder);
        this.f_76106_ = builder.create(FluidState::new);
        this.m_76142_(this.f_76106_.m_61090_());
    }

    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
    }

    protected final void m_76142_(FluidState state) {
        this.defaultFluidState = state;
    }

    public final FluidState m_76145_() {
        return this.defaultFluidState;
    }

    public boolean m_6212_(Fluid other) {
        return other == this;
    }

    public boolean m_6759_() {
        return false;
    }

    /**
     * This and the next two methods are abstract in Minecraft; in this stub, a fluid that does not
     * override them gets false, 0 and air.
     */
    public boolean m_7444_(FluidState state) {
        return false;
    }

    public int m_7430_(FluidState state) {
        return 0;
    }

    protected BlockState m_5804_(FluidState state) {
        return Blocks.f_50016_.m_49966_();
    }
}
