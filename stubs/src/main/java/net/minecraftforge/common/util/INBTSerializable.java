// Stand-in for Forge's net.minecraftforge.common.util.INBTSerializable (host type, not rebuilt).
package net.minecraftforge.common.util;

public interface INBTSerializable<T extends net.minecraft.nbt.Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
