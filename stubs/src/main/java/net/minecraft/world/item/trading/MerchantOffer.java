// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer (host type, not rebuilt).
package net.minecraft.world.item.trading;

public class MerchantOffer {
    private final net.minecraft.world.item.ItemStack baseCostA;
    private final net.minecraft.world.item.ItemStack costB;
    private final net.minecraft.world.item.ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    /**
     * Stored but never read; getCostA below returns the base cost unchanged, whereas the game's
     * adjusts its count by demand and special price, scaled by this multiplier.
     */
    private final float priceMultiplier;

    public MerchantOffer(net.minecraft.world.item.ItemStack baseCostA, net.minecraft.world.item.ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, net.minecraft.world.item.ItemStack.f_41583_, result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(net.minecraft.world.item.ItemStack baseCostA, net.minecraft.world.item.ItemStack costB, net.minecraft.world.item.ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    /** getCostA */
    public net.minecraft.world.item.ItemStack m_45352_() {
        return this.baseCostA;
    }

    /** getCostB */
    public net.minecraft.world.item.ItemStack m_45364_() {
        return this.costB;
    }

    /** getResult */
    public net.minecraft.world.item.ItemStack m_45368_() {
        return this.result;
    }

    /** assemble: a fresh copy of the result */
    public net.minecraft.world.item.ItemStack m_45370_() {
        return this.result.m_41777_();
    }

    /** getUses */
    public int m_45371_() {
        return this.uses;
    }

    /** getMaxUses */
    public int m_45373_() {
        return this.maxUses;
    }

    /** increaseUses */
    public void m_45374_() {
        ++this.uses;
    }

    /** isOutOfStock */
    public boolean m_45380_() {
        return this.uses >= this.maxUses;
    }

    /** satisfiedBy: the two stacks pay for this offer (same items, enough of each). */
    public boolean m_45355_(net.minecraft.world.item.ItemStack playerOfferA, net.minecraft.world.item.ItemStack playerOfferB) {
        return pays(playerOfferA, this.baseCostA) && pays(playerOfferB, this.costB);
    }

    private static boolean pays(net.minecraft.world.item.ItemStack offered, net.minecraft.world.item.ItemStack cost) {
        if (cost.m_41619_()) {
            return true;
        }
        // Compares item and count only; the game's check also needs the cost's tag data on the
        // offered stack.
        return !offered.m_41619_() && offered.m_150930_(cost.m_41720_()) && offered.m_41613_() >= cost.m_41613_();
    }

    /** take: takes the costs out of the two stacks when they pay; true if they did. */
    public boolean m_45361_(net.minecraft.world.item.ItemStack playerOfferA, net.minecraft.world.item.ItemStack playerOfferB) {
        if (!this.m_45355_(playerOfferA, playerOfferB)) {
            return false;
        }
        playerOfferA.m_41774_(this.baseCostA.m_41613_());
        if (!this.costB.m_41619_()) {
            playerOfferB.m_41774_(this.costB.m_41613_());
        }
        return true;
    }
}

