// Stand-in for Forge's net.minecraftforge.client.event.RenderNameTagEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/** Posted before an entity's name tag is drawn; DENY hides it, ALLOW shows it, DEFAULT leaves it to vanilla. */
@net.minecraftforge.eventbus.api.Event.HasResult
public class RenderNameTagEvent extends net.minecraftforge.event.entity.EntityEvent {
    private net.minecraft.network.chat.Component nameplateContent;
    private final net.minecraft.network.chat.Component originalContent;
    private final net.minecraft.client.renderer.entity.EntityRenderer<?> entityRenderer;
    private final com.mojang.blaze3d.vertex.PoseStack poseStack;
    private final net.minecraft.client.renderer.MultiBufferSource multiBufferSource;
    private final int packedLight;
    private final float partialTick;

    public RenderNameTagEvent(net.minecraft.world.entity.Entity entity, net.minecraft.network.chat.Component content, net.minecraft.client.renderer.entity.EntityRenderer<?> entityRenderer, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight, float partialTick) {
        super(entity);
        this.originalContent = content;
        this.setContent(this.originalContent);
        this.entityRenderer = entityRenderer;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
        this.packedLight = packedLight;
        this.partialTick = partialTick;
    }

    public void setContent(net.minecraft.network.chat.Component contents) {
        this.nameplateContent = contents;
    }

    public net.minecraft.network.chat.Component getContent() {
        return this.nameplateContent;
    }

    public net.minecraft.network.chat.Component getOriginalContent() {
        return this.originalContent;
    }

    public net.minecraft.client.renderer.entity.EntityRenderer<?> getEntityRenderer() {
        return this.entityRenderer;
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

    public float getPartialTick() {
        return this.partialTick;
    }
}
