// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (host type, not rebuilt).
package net.minecraft.world.level.material;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class FluidState extends net.minecraft.world.level.block.state.StateHolder<net.minecraft.world.level.material.Fluid, net.minecraft.world.level.material.FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Fluid, ?> definition) {
        super(owner, values, definition);
    }

    public Fluid m_76152_() {
        return this.f_61112_;
    }

    public boolean m_76178_() {
        return this.f_61112_.m_6759_();
    }

    public boolean m_76170_() {
        return this.f_61112_.m_7444_(this);
    }

    public int m_76186_() {
        return this.f_61112_.m_7430_(this);
    }

    public float m_76182_() {
        return this.m_76186_() / 9.0F;
    }

    public boolean m_192917_(Fluid fluid) {
        return this.f_61112_ == fluid;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return BuiltInRegistries.f_257020_.isInTag(tag, this.f_61112_);
    }

    public BlockState m_76188_() {
        return this.f_61112_.m_5804_(this);
    }
}
