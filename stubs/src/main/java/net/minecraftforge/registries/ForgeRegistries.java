// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (host type, not rebuilt).
package net.minecraftforge.registries;

public class ForgeRegistries {
}
