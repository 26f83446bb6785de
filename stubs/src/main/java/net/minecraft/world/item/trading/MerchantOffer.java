// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer (host type, not rebuilt).
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
