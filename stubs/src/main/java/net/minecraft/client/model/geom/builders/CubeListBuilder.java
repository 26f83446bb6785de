// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder (host type, not rebuilt).
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
    private final java.util.List<CubeDefinition> cubes = new java.util.ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int xTexOffs, int yTexOffs) {
        this.xTexOffs = xTexOffs;
        this.yTexOffs = yTexOffs;
        return this;
    }

    public CubeListBuilder m_171480_() {
        return this.m_171555_(true);
    }

    public CubeListBuilder m_171555_(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    public CubeListBuilder m_171488_(float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, CubeDeformation grow) {
        this.cubes.add(new CubeDefinition(this.xTexOffs, this.yTexOffs, originX, originY, originZ, dimensionX, dimensionY, dimensionZ, grow, this.mirror));
        return this;
    }

    public CubeListBuilder m_171481_(float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ) {
        return this.m_171488_(originX, originY, originZ, dimensionX, dimensionY, dimensionZ, CubeDeformation.f_171458_);
    }

    public java.util.List<CubeDefinition> m_171557_() {
        // This is an unmodifiable view, not a copy as in vanilla, so boxes added to the builder
        // later still appear in a part already made from it.
        return java.util.Collections.unmodifiableList(this.cubes);
    }
}

