// Stand-in for Minecraft's net.minecraft.world.food.FoodProperties (host type, not rebuilt).
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
    }
}
