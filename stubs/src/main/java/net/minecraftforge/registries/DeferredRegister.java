// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister (host type, not rebuilt).
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
