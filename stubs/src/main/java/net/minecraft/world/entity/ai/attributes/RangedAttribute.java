// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.RangedAttribute (host type, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends net.minecraft.world.entity.ai.attributes.Attribute {
}
