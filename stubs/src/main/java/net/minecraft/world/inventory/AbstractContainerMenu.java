// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (host type, not rebuilt).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** containerId */
    public final int f_38840_;
    @javax.annotation.Nullable
    private final MenuType<?> menuType;
    /** slots */
    public final java.util.List<Slot> f_38839_ = new java.util.ArrayList<>();
    /** remoteSlots: what the client was last sent, slot by slot */
    private final java.util.List<net.minecraft.world.item.ItemStack> remoteSlots = new java.util.ArrayList<>();
    @javax.annotation.Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@javax.annotation.Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = this.f_38839_.size();
        this.f_38839_.add(slot);
        this.remoteSlots.add(net.minecraft.world.item.ItemStack.f_41583_);
        return slot;
    }

    /** getSlot */
    public Slot m_38853_(int index) {
        return this.f_38839_.get(index);
    }

    /** setSynchronizer: what sends the changed slots (the server player's connection) */
    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** broadcastChanges: each slot whose stack no longer matches what the client was last sent goes to it. */
    public void m_38946_() {
        // Only slots are sent; Minecraft also syncs the carried stack and data slots.
        for (int i = 0; i < this.f_38839_.size(); i++) {
            net.minecraft.world.item.ItemStack stack = this.f_38839_.get(i).m_7993_();
            if (!net.minecraft.world.item.ItemStack.m_41728_(this.remoteSlots.get(i), stack)) {
                this.remoteSlots.set(i, stack.m_41777_());
                if (this.synchronizer != null) {
                    this.synchronizer.sendSlotChange(this, i, stack);
                }
            }
        }
    }

    /** setRemoteSlot: what the client holds in that slot, as the client changed it itself */
    public void m_150404_(int slot, net.minecraft.world.item.ItemStack stack) {
        this.remoteSlots.set(slot, stack.m_41777_());
    }

    /** stillValid */
    public abstract boolean m_6875_(net.minecraft.world.entity.player.Player player);

    /** removed: the menu was closed. */
    public void m_6877_(net.minecraft.world.entity.player.Player player) {
    }
}

