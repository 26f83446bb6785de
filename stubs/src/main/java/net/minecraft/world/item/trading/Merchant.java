// Stand-in for Minecraft's net.minecraft.world.item.trading.Merchant (host type, not rebuilt).
package net.minecraft.world.item.trading;

public interface Merchant {
}
