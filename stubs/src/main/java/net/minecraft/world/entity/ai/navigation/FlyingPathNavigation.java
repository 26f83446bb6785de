// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.FlyingPathNavigation (host type, not rebuilt).
package net.minecraft.world.entity.ai.navigation;

public class FlyingPathNavigation extends net.minecraft.world.entity.ai.navigation.PathNavigation {
}
