// Stand-in for Forge's net.minecraftforge.client.event.RenderPlayerEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/**
 * Only Post is given in this stub. Forge also posts a cancelable RenderPlayerEvent.Pre before the
 * player is drawn.
 */
public class RenderPlayerEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    private final net.minecraft.client.renderer.entity.player.PlayerRenderer renderer;
    private final float partialTick;
    private final com.mojang.blaze3d.vertex.PoseStack poseStack;
    private final net.minecraft.client.renderer.MultiBufferSource multiBufferSource;
    private final int packedLight;

    protected RenderPlayerEvent(net.minecraft.world.entity.player.Player player, net.minecraft.client.renderer.entity.player.PlayerRenderer renderer, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {
        super(player);
        this.renderer = renderer;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
        this.packedLight = packedLight;
    }

    public net.minecraft.client.renderer.entity.player.PlayerRenderer getRenderer() {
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

    public static class Post extends net.minecraftforge.client.event.RenderPlayerEvent {
        public Post(net.minecraft.world.entity.player.Player player, net.minecraft.client.renderer.entity.player.PlayerRenderer renderer, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource multiBufferSource, int packedLight) {
            super(player, renderer, partialTick, poseStack, multiBufferSource, packedLight);
        }
    }
}
