// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage (host type, not rebuilt).
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
