// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl (host type, not rebuilt).
package net.minecraft.world.entity.ai.control;

public class LookControl {
}
