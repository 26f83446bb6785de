// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (host type, not rebuilt).
package net.minecraft.world.item.crafting;

public class Ingredient {
}
