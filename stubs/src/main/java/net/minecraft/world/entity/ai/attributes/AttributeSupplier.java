// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (host type, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
    }
}
