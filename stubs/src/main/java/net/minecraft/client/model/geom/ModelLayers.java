// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers (host type, not rebuilt).
package net.minecraft.client.model.geom;

public class ModelLayers {
    /**
     * Only seven of vanilla's many layer locations are defined in this stub.
     */
    public static final ModelLayerLocation f_171162_ = register("player", "main");
    public static final ModelLayerLocation f_171166_ = register("player_slim", "main");
    public static final ModelLayerLocation f_171164_ = register("player", "inner_armor");
    public static final ModelLayerLocation f_171165_ = register("player", "outer_armor");
    public static final ModelLayerLocation f_171223_ = register("zombie", "main");
    public static final ModelLayerLocation f_171226_ = register("zombie", "inner_armor");
    public static final ModelLayerLocation f_171227_ = register("zombie", "outer_armor");

    private static ModelLayerLocation register(String path, String layer) {
        return new ModelLayerLocation(new net.minecraft.resources.ResourceLocation("minecraft", path), layer);
    }
}

