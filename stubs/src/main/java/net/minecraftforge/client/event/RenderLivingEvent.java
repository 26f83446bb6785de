// Stand-in for Forge's net.minecraftforge.client.event.RenderLivingEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RenderLivingEvent<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.world.entity.LivingEntity entity;
    private final net.minecraft.client.renderer.entity.LivingEntityRenderer<T, M> renderer;
    private final float partialTick;
    private final com.mojang.blaze3d.vertex.PoseStack poseStack;
    private final net.minecraft.client.renderer.MultiBufferSource multiBufferSource;
    private final int packedLight;

    protected RenderLivingEvent(net.minecraft.world.entity.LivingEntity entity, net.minecraft.client.renderer.entity.LivingEntityRenderer<T, M> renderer, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {
        this.entity = entity;
        this.renderer = renderer;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
        this.packedLight = packedLight;
    }

    public net.minecraft.world.entity.LivingEntity getEntity() {
        return this.entity;
    }

    public net.minecraft.client.renderer.entity.LivingEntityRenderer<T, M> getRenderer() {
        return this.renderer;
    }

    public float getPartialTick() {
        return this.partialTick;
    }

    public com.mojang.blaze3d.vertex.PoseStack getPoseStack() {
        return this.poseStack;
    }

    public net.minecraft.client.renderer.MultiBufferSource getMultiBufferSource() {
        return this.multiBufferSource;
    }

    public int getPackedLight() {
        return this.packedLight;
    }

    /** Cancelling skips drawing the entity. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class Pre<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraftforge.client.event.RenderLivingEvent<T, M> {
        public Pre(net.minecraft.world.entity.LivingEntity entity, net.minecraft.client.renderer.entity.LivingEntityRenderer<T, M> renderer, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {
            super(entity, renderer, partialTick, poseStack, multiBufferSource, packedLight);
        }
    }

    public static class Post<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraftforge.client.event.RenderLivingEvent<T, M> {
        public Post(net.minecraft.world.entity.LivingEntity entity, net.minecraft.client.renderer.entity.LivingEntityRenderer<T, M> renderer, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {
            super(entity, renderer, partialTick, poseStack, multiBufferSource, packedLight);
        }
    }
}
