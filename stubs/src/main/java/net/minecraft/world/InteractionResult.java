// Stand-in for Minecraft's net.minecraft.world.InteractionResult (host type, not rebuilt).
package net.minecraft.world;

public enum InteractionResult {
    ;
}
