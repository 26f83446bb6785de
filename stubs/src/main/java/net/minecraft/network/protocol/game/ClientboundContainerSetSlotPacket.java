// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

public class ClientboundContainerSetSlotPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    private final int containerId;
    private final int slot;
    private final net.minecraft.world.item.ItemStack itemStack;

    /**
     * No state id is taken, unlike Minecraft, whose constructor has one between the container id
     * and the slot.
     */
    public ClientboundContainerSetSlotPacket(int containerId, int slot, net.minecraft.world.item.ItemStack itemStack) {
        this.containerId = containerId;
        this.slot = slot;
        this.itemStack = itemStack.m_41777_();
    }

    public int getContainerId() {
        return containerId;
    }

    public int getSlot() {
        return slot;
    }

    public net.minecraft.world.item.ItemStack getItem() {
        return itemStack;
    }

    @Override
    public void m_5797_(net.minecraft.network.protocol.game.ClientGamePacketListener handler) {
        handler.handleContainerSetSlot(this);
    }
}
