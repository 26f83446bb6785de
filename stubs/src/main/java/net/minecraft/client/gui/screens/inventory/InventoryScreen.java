// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen (host type, not rebuilt).
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen extends net.minecraft.client.gui.screens.Screen {
    public InventoryScreen(net.minecraft.world.entity.player.Player player) {
        super(net.minecraft.network.chat.Component.m_237115_("container.crafting"));
    }

    /**
     * This stub draws nothing, while Minecraft renders the entity turned toward the mouse.
     */
    public static void m_274545_(net.minecraft.client.gui.GuiGraphics guiGraphics, int x, int y, int scale, float mouseX, float mouseY, net.minecraft.world.entity.LivingEntity entity) {
    }
}

