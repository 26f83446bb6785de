// Stand-in for Minecraft's net.minecraft.world.entity.npc.AbstractVillager (host type, not rebuilt).
package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends net.minecraft.world.entity.AgeableMob implements net.minecraft.world.item.trading.Merchant {
    @Nullable
    private Player tradingPlayer;
    @Nullable
    protected MerchantOffers f_35261_;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_7189_(@Nullable Player player) {
        this.tradingPlayer = player;
    }

    @Nullable
    @Override
    public Player m_7962_() {
        return this.tradingPlayer;
    }

    @Override
    public MerchantOffers m_6616_() {
        if (this.f_35261_ == null) {
            // This stub starts with an empty list, while Minecraft fills in trades the first time
            // the offers are asked for.
            this.f_35261_ = new MerchantOffers();
        }
        return this.f_35261_;
    }

    @Override
    public void m_6255_(@Nullable MerchantOffers offers) {
        this.f_35261_ = offers;
    }

    /**
     * This stub does nothing, while Minecraft counts a use of the offer and gives trade
     * experience.
     */
    @Override
    public void m_6996_(MerchantOffer offer) {
    }

    @Override
    public void m_7713_(ItemStack stack) {
    }

    @Override
    public int m_7809_() {
        return 0;
    }

    @Override
    public void m_6621_(int xp) {
    }

    @Override
    public boolean m_7826_() {
        return true;
    }

    /** getNotifyTradeSound: the stand-in plays no sound. */
    @Override
    public SoundEvent m_7596_() {
        return null;
    }

    @Override
    public boolean m_183595_() {
        return this.m_9236_().f_46443_;
    }
}
