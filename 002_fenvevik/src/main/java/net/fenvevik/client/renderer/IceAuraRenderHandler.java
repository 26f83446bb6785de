package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.item.HyotonItem;

/**
 * Client-only listener on the Forge bus. It runs after the normal player render, so the tinted
 * copy lies over the finished player.
 */
@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class IceAuraRenderHandler {

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        Player player = event.getEntity();

        // Check if Glacier Fist is active
        boolean active = false;
        // Scans the whole inventory every frame, and one HyotonItem with the flag set is enough.
        // The tag getter creates an empty tag when none exists, and a missing key reads as false.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof HyotonItem && stack.m_41784_().m_128471_("GlacierFistActive")) {
                active = true;
                break;
            }
        }

        if (!active) return;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        int packedLight = event.getPackedLight();

        // Re-render the player with an ice-blue translucent overlay
        PlayerRenderer renderer = (PlayerRenderer) event.getRenderer();
        PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) renderer.m_7200_();

        // Save pose state
        poseStack.m_85836_();

        // Turn to the player's interpolated body yaw, as the player renderer does
        float bodyRot = Mth.m_14189_(event.getPartialTick(), player.f_20884_, player.f_20883_);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - bodyRot));

        // Flip X and Y so the model geometry renders upright
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);

        // Shift the overlay down by 1.501 to line up with the player
        poseStack.m_85837_(0, -1.501, 0);

        // Shift origin to the player's center, scale, then shift back
        poseStack.m_85837_(0, 0.75f, 0);
        // The shell is 4% larger than the player so it sits just outside the skin instead of
        // overlapping it.
        poseStack.m_85841_(1.04f, 1.04f, 1.04f);
        poseStack.m_85837_(0, -0.75f, 0);

        // Pulsing alpha
        float pulse = (float)(Math.sin(System.currentTimeMillis() * 0.005) * 0.15 + 0.35);
        float r = 0.6f, g = 0.9f, b = 1.0f;

        // Render the player skin model with transparent ice tint
        ResourceLocation skin = ((AbstractClientPlayer) player).m_108560_();
        // A translucent render type is needed for the pulsing alpha to blend.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110470_(skin));
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
            r, g, b, pulse);

        poseStack.m_85849_();
    }
}
