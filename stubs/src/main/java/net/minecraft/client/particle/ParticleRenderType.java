// Stand-in for Minecraft's net.minecraft.client.particle.ParticleRenderType (host type, not rebuilt).
package net.minecraft.client.particle;

/**
 * Only a name, where vanilla's type is an interface that begins and ends drawing.
 */
public class ParticleRenderType {
    public static final ParticleRenderType f_107430_ = new ParticleRenderType("PARTICLE_SHEET_OPAQUE");
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");
    public static final ParticleRenderType f_107432_ = new ParticleRenderType("PARTICLE_SHEET_LIT");
    public static final ParticleRenderType f_107434_ = new ParticleRenderType("NO_RENDER");
    private final String name;

    protected ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

