// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext (host type, not rebuilt).
package net.minecraftforge.fml;

public class ModLoadingContext {
}
