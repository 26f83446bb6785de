// Stand-in for Forge's net.minecraftforge.registries.RegistryObject (host type, not rebuilt).
package net.minecraftforge.registries;

public class RegistryObject<T> {
}
