// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem (host type, not rebuilt).
package net.minecraft.world.item;

public class DiggerItem extends net.minecraft.world.item.TieredItem {
    public DiggerItem(float attackDamageModifier, float attackSpeedModifier, Tier tier, net.minecraft.tags.TagKey<net.minecraft.world.level.block.Block> blocks, Item.Properties properties) {
        // Damage, speed and block tag are ignored here, unlike Minecraft.
        super(tier, properties);
    }
}

