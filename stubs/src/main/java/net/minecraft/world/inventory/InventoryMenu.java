// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (host type, not rebuilt).
package net.minecraft.world.inventory;

public class InventoryMenu extends AbstractContainerMenu {
    private final CraftSlots craftSlots = new CraftSlots();

    public InventoryMenu(net.minecraft.world.entity.player.Inventory playerInventory, boolean active, net.minecraft.world.entity.player.Player owner) {
        super(null, 0);
        // One slot per inventory item in the inventory's order, without vanilla's crafting result
        // and grid slots first, so menu slot numbers differ.
        for (int i = 0; i < playerInventory.m_6643_(); ++i) {
            this.m_38897_(new Slot(playerInventory, i, 0, 0));
        }
    }

    /** getCraftSlots: the 2x2 crafting grid */
    public net.minecraft.world.Container m_39730_() {
        return this.craftSlots;
    }

    @Override
    public boolean m_6875_(net.minecraft.world.entity.player.Player player) {
        return true;
    }

    /** The 2x2 crafting grid of the player's inventory screen. */
    private static final class CraftSlots implements net.minecraft.world.Container {
        private final net.minecraft.world.item.ItemStack[] items = {net.minecraft.world.item.ItemStack.f_41583_, net.minecraft.world.item.ItemStack.f_41583_, net.minecraft.world.item.ItemStack.f_41583_, net.minecraft.world.item.ItemStack.f_41583_};

        @Override
        public int m_6643_() {
            return this.items.length;
        }

        @Override
        public net.minecraft.world.item.ItemStack m_8020_(int slot) {
            return this.items[slot];
        }

        @Override
        public void m_6836_(int slot, net.minecraft.world.item.ItemStack stack) {
            this.items[slot] = stack;
        }
    }
}

