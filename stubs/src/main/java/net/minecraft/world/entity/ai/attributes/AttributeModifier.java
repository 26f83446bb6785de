// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier (host type, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public enum Operation {
        ;
    }
}
