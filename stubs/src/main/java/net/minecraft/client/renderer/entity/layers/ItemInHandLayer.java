// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer (host type, not rebuilt).
package net.minecraft.client.renderer.entity.layers;

public class ItemInHandLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraft.client.renderer.entity.layers.RenderLayer<T, M> {
}
