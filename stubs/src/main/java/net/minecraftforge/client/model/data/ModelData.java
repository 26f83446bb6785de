// Stand-in for Forge's net.minecraftforge.client.model.data.ModelData (host type, not rebuilt).
package net.minecraftforge.client.model.data;

public class ModelData {
}
