// Stand-in for Minecraft's net.minecraft.world.SimpleMenuProvider (host type, not rebuilt).
package net.minecraft.world;

public class SimpleMenuProvider implements MenuProvider {
    private final net.minecraft.network.chat.Component title;
    private final net.minecraft.world.inventory.MenuConstructor menuConstructor;

    public SimpleMenuProvider(net.minecraft.world.inventory.MenuConstructor menuConstructor, net.minecraft.network.chat.Component title) {
        this.menuConstructor = menuConstructor;
        this.title = title;
    }

    @Override
    public net.minecraft.network.chat.Component m_5446_() {
        return this.title;
    }

    @Override
    public net.minecraft.world.inventory.AbstractContainerMenu m_7208_(int containerId, net.minecraft.world.entity.player.Inventory playerInventory, net.minecraft.world.entity.player.Player player) {
        return this.menuConstructor.m_7208_(containerId, playerInventory, player);
    }
}

