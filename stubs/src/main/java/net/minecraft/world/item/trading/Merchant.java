// Stand-in for Minecraft's net.minecraft.world.item.trading.Merchant (host type, not rebuilt).
package net.minecraft.world.item.trading;

public interface Merchant {
    /** setTradingPlayer */
    void m_7189_(@javax.annotation.Nullable net.minecraft.world.entity.player.Player player);

    /** getTradingPlayer */
    @javax.annotation.Nullable
    net.minecraft.world.entity.player.Player m_7962_();

    /** getOffers */
    MerchantOffers m_6616_();

    /** overrideOffers */
    void m_6255_(@javax.annotation.Nullable MerchantOffers offers);

    /** notifyTrade: an offer was used */
    void m_6996_(MerchantOffer offer);

    /** notifyTradeUpdated */
    void m_7713_(net.minecraft.world.item.ItemStack stack);

    /** getVillagerXp */
    int m_7809_();

    /** overrideXp */
    void m_6621_(int xp);

    /** showProgressBar */
    boolean m_7826_();

    /** getNotifyTradeSound */
    net.minecraft.sounds.SoundEvent m_7596_();

    /** isClientSide */
    boolean m_183595_();

    /** openTradingScreen: opens a MerchantMenu for the player and sends it the offers. */
    default void m_45301_(net.minecraft.world.entity.player.Player player, net.minecraft.network.chat.Component name, int level) {
        java.util.OptionalInt containerId = player.m_5893_(new net.minecraft.world.SimpleMenuProvider((id, inventory, p) -> new net.minecraft.world.inventory.MerchantMenu(id, inventory, this), name));
        if (containerId.isPresent()) {
            MerchantOffers offers = this.m_6616_();
            if (!offers.isEmpty()) {
                // The restock flag is always false here; the game passes the merchant's
                // canRestock.
                player.m_7662_(containerId.getAsInt(), offers, level, this.m_7809_(), this.m_7826_(), false);
            }
        }
    }
}

