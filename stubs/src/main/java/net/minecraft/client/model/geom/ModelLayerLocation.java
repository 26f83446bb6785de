// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation (host type, not rebuilt).
package net.minecraft.client.model.geom;

public final class ModelLayerLocation {
    private final net.minecraft.resources.ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(net.minecraft.resources.ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    public net.minecraft.resources.ResourceLocation m_171123_() {
        return this.model;
    }

    public String m_171124_() {
        return this.layer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ModelLayerLocation other)) {
            return false;
        }
        return this.model.equals(other.model) && this.layer.equals(other.layer);
    }

    @Override
    public int hashCode() {
        return 31 * this.model.hashCode() + this.layer.hashCode();
    }

    @Override
    public String toString() {
        return this.model + "#" + this.layer;
    }
}

