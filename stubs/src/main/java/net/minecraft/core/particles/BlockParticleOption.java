// Stand-in for Minecraft's net.minecraft.core.particles.BlockParticleOption (host type, not rebuilt).
package net.minecraft.core.particles;

/**
 * Unlike the public class, gives no getter for the state, no codec and no network writing.
 */
public class BlockParticleOption implements net.minecraft.core.particles.ParticleOptions {
    private final net.minecraft.core.particles.ParticleType<net.minecraft.core.particles.BlockParticleOption> type;
    private final net.minecraft.world.level.block.state.BlockState state;

    public BlockParticleOption(net.minecraft.core.particles.ParticleType<net.minecraft.core.particles.BlockParticleOption> type, net.minecraft.world.level.block.state.BlockState state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public net.minecraft.core.particles.ParticleType<net.minecraft.core.particles.BlockParticleOption> m_6012_() {
        return type;
    }
}
