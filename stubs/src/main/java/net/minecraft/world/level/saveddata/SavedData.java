// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData (host type, not rebuilt).
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
}
