// Stand-in for Minecraft's net.minecraft.world.inventory.Slot (host type, not rebuilt).
package net.minecraft.world.inventory;

public class Slot {
    private final int slot;
    public final net.minecraft.world.Container f_40218_;
    /** index in its menu */
    public int f_40219_;

    /**
     * x and y are dropped; vanilla keeps them as the slot's screen position.
     */
    public Slot(net.minecraft.world.Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
    }

    /** getItem */
    public net.minecraft.world.item.ItemStack m_7993_() {
        return this.f_40218_.m_8020_(this.slot);
    }

    /** set */
    public void m_5852_(net.minecraft.world.item.ItemStack stack) {
        this.f_40218_.m_6836_(this.slot, stack);
    }

    /** mayPickup */
    public boolean m_8010_(net.minecraft.world.entity.player.Player player) {
        return true;
    }
}

