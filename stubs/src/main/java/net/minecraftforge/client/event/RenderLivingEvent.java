// Stand-in for Forge's net.minecraftforge.client.event.RenderLivingEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RenderLivingEvent<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraftforge.eventbus.api.Event {
    public static class Post<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraftforge.client.event.RenderLivingEvent<T, M> {
    }
    public static class Pre<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraftforge.client.event.RenderLivingEvent<T, M> {
    }
}
