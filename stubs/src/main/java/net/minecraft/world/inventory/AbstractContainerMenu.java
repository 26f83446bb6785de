// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (host type, not rebuilt).
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** containerId */
    public final int f_38840_;
    @javax.annotation.Nullable
    private final MenuType<?> menuType;
    /** slots */
    public final java.util.List<Slot> f_38839_ = new java.util.ArrayList<>();

    protected AbstractContainerMenu(@javax.annotation.Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = this.f_38839_.size();
        this.f_38839_.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot m_38853_(int index) {
        return this.f_38839_.get(index);
    }

    /** broadcastChanges: the slots are sent to the client; in the one-process stand-in both sides see the same stacks. */
    public void m_38946_() {
    }

    /** stillValid */
    public abstract boolean m_6875_(net.minecraft.world.entity.player.Player player);

    /** removed: the menu was closed. */
    public void m_6877_(net.minecraft.world.entity.player.Player player) {
    }
}

