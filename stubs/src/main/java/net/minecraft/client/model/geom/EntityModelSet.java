// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (host type, not rebuilt).
package net.minecraft.client.model.geom;

public class EntityModelSet {
    private final java.util.Map<ModelLayerLocation, java.util.function.Supplier<net.minecraft.client.model.geom.builders.LayerDefinition>> roots = new java.util.HashMap<>();

    /** Host side: the vanilla layers the mod bakes are defined from the start. */
    public EntityModelSet() {
        // Only these seven layers exist here, filled at construction; vanilla fills all of its
        // layers on each resource reload. The slim player layer is also the plain humanoid mesh
        // here, not vanilla's slim-armed player mesh.
        net.minecraft.client.model.geom.builders.LayerDefinition innerArmor = net.minecraft.client.model.geom.builders.LayerDefinition.m_171565_(net.minecraft.client.model.HumanoidModel.m_170681_(new net.minecraft.client.model.geom.builders.CubeDeformation(0.5F), 0.0F), 64, 32);
        net.minecraft.client.model.geom.builders.LayerDefinition outerArmor = net.minecraft.client.model.geom.builders.LayerDefinition.m_171565_(net.minecraft.client.model.HumanoidModel.m_170681_(new net.minecraft.client.model.geom.builders.CubeDeformation(1.0F), 0.0F), 64, 32);
        net.minecraft.client.model.geom.builders.LayerDefinition humanoid = net.minecraft.client.model.geom.builders.LayerDefinition.m_171565_(net.minecraft.client.model.HumanoidModel.m_170681_(net.minecraft.client.model.geom.builders.CubeDeformation.f_171458_, 0.0F), 64, 64);
        this.register(ModelLayers.f_171162_, () -> humanoid);
        this.register(ModelLayers.f_171166_, () -> humanoid);
        this.register(ModelLayers.f_171164_, () -> innerArmor);
        this.register(ModelLayers.f_171165_, () -> outerArmor);
        this.register(ModelLayers.f_171223_, () -> humanoid);
        this.register(ModelLayers.f_171226_, () -> innerArmor);
        this.register(ModelLayers.f_171227_, () -> outerArmor);
    }

    /** Host side: a layer definition (Forge's RegisterLayerDefinitions adds the mod's layers here). */
    public void register(ModelLayerLocation location, java.util.function.Supplier<net.minecraft.client.model.geom.builders.LayerDefinition> definition) {
        synchronized (this.roots) {
            this.roots.put(location, definition);
        }
    }

    public void register(ModelLayerLocation location, net.minecraft.client.model.geom.builders.LayerDefinition definition) {
        this.register(location, () -> definition);
    }

    public ModelPart m_171103_(ModelLayerLocation location) {
        java.util.function.Supplier<net.minecraft.client.model.geom.builders.LayerDefinition> definition;
        synchronized (this.roots) {
            definition = this.roots.get(location);
        }
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.get().m_171564_();
    }
}

