// Stand-in for Minecraft's net.minecraft.world.level.ItemLike (host type, not rebuilt).
package net.minecraft.world.level;

public interface ItemLike {
    net.minecraft.world.item.Item m_5456_();
}
