/*
 * After each player is drawn, this listener draws that player's model a second time as a pulsing,
 * translucent, icy-blue shell. It does so only when a scan of the player's stacks finds a
 * HyotonItem whose tag has GlacierFistActive set; otherwise it returns before touching the pose
 * stack. It builds its own transform from the body yaw, a flip and offset, and a small enlargement
 * about height 0.75. It then reuses the renderer's player model with the player's own skin.
 */
package net.fenvevik.client.renderer.jutsu;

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
import net.fenvevik.procedures.elements.dojutsu.HyotonItem;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class IceAuraRenderHandler {

    /**
     * The event fires for each rendered player, so every player's own stacks decide whether their
     * aura shows.
     */
    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        Player player = event.getEntity();

        boolean active = false;
        // The scan runs every frame and stops at the first matching stack.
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
        
        PlayerRenderer renderer = event.getRenderer();
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        
        poseStack.m_85836_();
        
        // Turn with the player's interpolated body yaw, as the player renderer does
        float bodyYaw = Mth.m_14189_(event.getPartialTick(), player.f_20884_, player.f_20883_);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        
        // Flip and offset into model space
        poseStack.m_85841_(-1f, -1f, 1f);
        poseStack.m_85837_(0, -1.501, 0);
        
        // Enlarge slightly around the body's center so the aura wraps the player
        poseStack.m_85837_(0, 0.75, 0);
        poseStack.m_85841_(1.04f, 1.04f, 1.04f);
        poseStack.m_85837_(0, -0.75, 0);
        
        // Icy blue color, semi-transparent
        float alpha = (float)(Math.sin(System.currentTimeMillis() * 0.005) * 0.15 + 0.35);
        float r = 0.6f;
        float g = 0.9f;
        float b = 1.0f;
        
        // Using the player's own skin makes the shell follow the same texture layout as the body
        // beneath it.
        ResourceLocation skin = ((AbstractClientPlayer)player).m_108560_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110470_(skin));
        
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, r, g, b, alpha);
        
        poseStack.m_85849_();
    }
}
