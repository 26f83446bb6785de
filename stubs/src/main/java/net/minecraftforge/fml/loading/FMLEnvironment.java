// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (host type, not rebuilt).
package net.minecraftforge.fml.loading;

public class FMLEnvironment {
}
