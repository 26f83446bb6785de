// Stand-in for Forge's net.minecraftforge.client.model.data.ModelData (host type, not rebuilt).
package net.minecraftforge.client.model.data;

/** Extra data handed to a baked model; the stand-in's models take none. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
