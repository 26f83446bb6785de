// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult (host type, not rebuilt).
package net.minecraft.world.phys;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
}
