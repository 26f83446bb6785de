// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffers (host type, not rebuilt).
package net.minecraft.world.item.trading;

public class MerchantOffers {
}
