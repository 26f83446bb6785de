// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDefinition (host type, not rebuilt).
package net.minecraft.client.model.geom.builders;

public final class CubeDefinition {
    private final float originX;
    private final float originY;
    private final float originZ;
    private final float dimensionX;
    private final float dimensionY;
    private final float dimensionZ;
    private final CubeDeformation grow;
    private final boolean mirror;
    private final float texU;
    private final float texV;

    CubeDefinition(float texU, float texV, float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, CubeDeformation grow, boolean mirror) {
        this.texU = texU;
        this.texV = texV;
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.dimensionX = dimensionX;
        this.dimensionY = dimensionY;
        this.dimensionZ = dimensionZ;
        this.grow = grow;
        this.mirror = mirror;
    }

    public net.minecraft.client.model.geom.ModelPart.Cube m_171455_(int texWidth, int texHeight) {
        return new net.minecraft.client.model.geom.ModelPart.Cube((int) this.texU, (int) this.texV, this.originX, this.originY, this.originZ, this.dimensionX, this.dimensionY, this.dimensionZ, this.grow.growX, this.grow.growY, this.grow.growZ, this.mirror, texWidth, texHeight);
    }
}
