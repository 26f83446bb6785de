// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem (host type, not rebuilt).
package net.minecraftforge.common;

public class ForgeSpawnEggItem extends net.minecraft.world.item.SpawnEggItem {
}
