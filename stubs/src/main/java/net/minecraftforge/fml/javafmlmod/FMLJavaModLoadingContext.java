// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (host type, not rebuilt).
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
