// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (host type, not rebuilt).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}
