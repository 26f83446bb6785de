// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid (host type, not rebuilt).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A fluid with a source and a flowing form. The stand-in does not simulate flow; a fluid that is
 * not told otherwise is its own source and its own flowing form.
 */
public abstract class FlowingFluid extends net.minecraft.world.level.material.Fluid {
    public static final BooleanProperty f_75947_ = BlockStateProperties.f_61434_;

    @Override
    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
        builder.m_61104_(f_75947_);
    }

    public Fluid m_5615_() {
        return this;
    }

    public Fluid m_5613_() {
        return this;
    }

    public FluidState m_76068_(boolean falling) {
        return this.m_5615_().m_76145_().m_61124_(f_75947_, falling);
    }

    @Override
    public boolean m_6212_(Fluid other) {
        return other == this.m_5615_() || other == this.m_5613_();
    }

    @Override
    public boolean m_7444_(FluidState state) {
        // Ignores the state, so a self-sourced fluid is always a source.
        return this.m_5615_() == this;
    }

    @Override
    public int m_7430_(FluidState state) {
        return this.m_7444_(state) ? 8 : 7;
    }
}
