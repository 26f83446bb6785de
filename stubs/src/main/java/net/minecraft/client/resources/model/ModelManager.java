// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelManager (host type, not rebuilt).
package net.minecraft.client.resources.model;

public class ModelManager {
    private final BakedModel missingModel = new BakedModel() {
    };

    public ModelManager() {
    }

    /** Every model is the one blank model: no art is loaded. */
    public BakedModel m_119409_() {
        return this.missingModel;
    }
}
