// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel (host type, not rebuilt).
package net.minecraft.client.resources.model;

/**
 * This is empty; Minecraft's BakedModel declares methods such as getQuads.
 */
public interface BakedModel {
}
