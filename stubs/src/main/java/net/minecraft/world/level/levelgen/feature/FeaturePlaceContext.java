// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.FeaturePlaceContext (host type, not rebuilt).
package net.minecraft.world.level.levelgen.feature;

public class FeaturePlaceContext<FC> {
}
