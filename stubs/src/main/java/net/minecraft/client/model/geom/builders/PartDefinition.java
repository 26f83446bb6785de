// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition (host type, not rebuilt).
package net.minecraft.client.model.geom.builders;

public class PartDefinition {
    private final java.util.List<CubeDefinition> cubes;
    private final net.minecraft.client.model.geom.PartPose partPose;
    private final java.util.Map<String, PartDefinition> children = new java.util.LinkedHashMap<>();

    PartDefinition(java.util.List<CubeDefinition> cubes, net.minecraft.client.model.geom.PartPose partPose) {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder builder, net.minecraft.client.model.geom.PartPose partPose) {
        PartDefinition child = new PartDefinition(builder.m_171557_(), partPose);
        // A replaced child loses its own children in this stub; vanilla carries the old child's
        // children over to the new one.
        this.children.put(name, child);
        return child;
    }

    public PartDefinition m_171597_(String name) {
        return this.children.get(name);
    }

    public net.minecraft.client.model.geom.ModelPart m_171583_(int texWidth, int texHeight) {
        java.util.Map<String, net.minecraft.client.model.geom.ModelPart> bakedChildren = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<String, PartDefinition> entry : this.children.entrySet()) {
            bakedChildren.put(entry.getKey(), entry.getValue().m_171583_(texWidth, texHeight));
        }
        java.util.List<net.minecraft.client.model.geom.ModelPart.Cube> bakedCubes = new java.util.ArrayList<>();
        for (CubeDefinition cube : this.cubes) {
            bakedCubes.add(cube.m_171455_(texWidth, texHeight));
        }
        net.minecraft.client.model.geom.ModelPart part = new net.minecraft.client.model.geom.ModelPart(bakedCubes, bakedChildren);
        part.m_233560_(this.partPose);
        part.m_171322_(this.partPose);
        return part;
    }
}

