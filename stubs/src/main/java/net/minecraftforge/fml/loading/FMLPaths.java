// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths (host type, not rebuilt).
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
