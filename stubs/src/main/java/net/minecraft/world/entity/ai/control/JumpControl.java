// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.JumpControl (host type, not rebuilt).
package net.minecraft.world.entity.ai.control;

public class JumpControl {
}
