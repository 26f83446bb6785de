// Stand-in for Minecraft's net.minecraft.world.item.TridentItem (host type, not rebuilt).
package net.minecraft.world.item;

public class TridentItem extends net.minecraft.world.item.Item {
    public TridentItem(Item.Properties properties) {
        super(properties);
    }
}

