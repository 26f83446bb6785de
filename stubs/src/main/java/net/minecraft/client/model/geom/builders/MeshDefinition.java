// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition (host type, not rebuilt).
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(java.util.List.of(), net.minecraft.client.model.geom.PartPose.f_171404_);

    public MeshDefinition() {
    }

    public PartDefinition m_171576_() {
        return this.root;
    }
}

