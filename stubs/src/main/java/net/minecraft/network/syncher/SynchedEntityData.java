// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (host type, not rebuilt).
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
