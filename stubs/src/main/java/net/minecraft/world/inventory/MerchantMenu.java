// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantMenu (host type, not rebuilt).
package net.minecraft.world.inventory;

public class MerchantMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
    private final net.minecraft.world.item.trading.Merchant trader;
    private final net.minecraft.world.entity.player.Inventory playerInventory;
    @javax.annotation.Nullable
    private net.minecraft.world.item.trading.MerchantOffers clientOffers;

    public MerchantMenu(int containerId, net.minecraft.world.entity.player.Inventory playerInventory, net.minecraft.world.item.trading.Merchant trader) {
        super(null, containerId);
        this.trader = trader;
        this.playerInventory = playerInventory;
        // Only the player's inventory gets slots; Minecraft's menu first has two payment slots and
        // a result slot.
        for (int i = 0; i < playerInventory.f_35974_.size(); ++i) {
            this.m_38897_(new Slot(playerInventory, i, 0, 0));
        }
    }

    /** getOffers: what the server sent (setOffers), else the trader's own */
    public net.minecraft.world.item.trading.MerchantOffers m_40075_() {
        return this.clientOffers != null ? this.clientOffers : this.trader.m_6616_();
    }

    /** setOffers: the offers the server sent (ServerPlayer.sendMerchantOffers) */
    public void m_40068_(net.minecraft.world.item.trading.MerchantOffers offers) {
        // Kept in the menu here; Minecraft hands them to the trader's overrideOffers instead.
        this.clientOffers = offers;
    }

    /**
     * Host side: makes the trade at that index for the menu's player, as taking the result slot does:
     * the costs come out of the player's inventory, the result goes in (or drops), the offer counts a use
     * and the trader is told (notifyTrade). False when the offer is out of stock or the player cannot pay.
     */
    public boolean trade(int offerIndex) {
        net.minecraft.world.item.trading.MerchantOffers offers = this.trader.m_6616_();
        if (offerIndex < 0 || offerIndex >= offers.size()) {
            return false;
        }
        net.minecraft.world.item.trading.MerchantOffer offer = offers.get(offerIndex);
        if (offer.m_45380_()) {
            return false;
        }
        net.minecraft.world.item.ItemStack costA = offer.m_45352_();
        net.minecraft.world.item.ItemStack costB = offer.m_45364_();
        net.minecraft.world.entity.player.Player player = this.playerInventory.f_35978_;
        if (count(costA) < costA.m_41613_() || count(costB) < costB.m_41613_()) {
            return false;
        }
        take(costA);
        take(costB);
        net.minecraft.world.item.ItemStack result = offer.m_45370_();
        if (!this.playerInventory.m_36054_(result)) {
            player.m_36176_(result, false);
        }
        offer.m_45374_();
        this.trader.m_6996_(offer);
        this.trader.m_7713_(result);
        return true;
    }

    private int count(net.minecraft.world.item.ItemStack cost) {
        if (cost.m_41619_()) {
            return 0;
        }
        return this.playerInventory.m_36022_(s -> s.m_150930_(cost.m_41720_()), 0, this.playerInventory.f_35978_.f_36095_.m_39730_());
    }

    private void take(net.minecraft.world.item.ItemStack cost) {
        if (!cost.m_41619_()) {
            this.playerInventory.m_36022_(s -> s.m_150930_(cost.m_41720_()), cost.m_41613_(), this.playerInventory.f_35978_.f_36095_.m_39730_());
        }
    }

    @Override
    public boolean m_6875_(net.minecraft.world.entity.player.Player player) {
        return this.trader.m_7962_() == player;
    }

    /** removed: the trader stops trading with the player */
    @Override
    public void m_6877_(net.minecraft.world.entity.player.Player player) {
        super.m_6877_(player);
        this.trader.m_7189_(null);
    }
}

