// Stand-in for Forge's net.minecraftforge.common.capabilities.ICapabilitySerializable (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T extends net.minecraft.nbt.Tag> extends net.minecraftforge.common.capabilities.ICapabilityProvider, net.minecraftforge.common.util.INBTSerializable<T> {
}
