// Stand-in for Minecraft's net.minecraft.stats.Stats (host type, not rebuilt).
package net.minecraft.stats;

/**
 * Registers nothing, unlike the game's class.
 */
public class Stats {
    /** ITEM_USED */
    public static final StatType<net.minecraft.world.item.Item> f_12982_ = new StatType<>("minecraft:used");
}
