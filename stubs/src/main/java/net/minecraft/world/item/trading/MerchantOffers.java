// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffers (host type, not rebuilt).
package net.minecraft.world.item.trading;

public class MerchantOffers extends java.util.ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }

    /** getRecipeFor: the offer at the index if the stacks pay for it, else the first one they pay for */
    @javax.annotation.Nullable
    public MerchantOffer m_45389_(net.minecraft.world.item.ItemStack costA, net.minecraft.world.item.ItemStack costB, int index) {
        if (index > 0 && index < this.size()) {
            MerchantOffer offer = this.get(index);
            return offer.m_45355_(costA, costB) ? offer : null;
        }
        for (MerchantOffer offer : this) {
            if (offer.m_45355_(costA, costB)) {
                return offer;
            }
        }
        return null;
    }
}

