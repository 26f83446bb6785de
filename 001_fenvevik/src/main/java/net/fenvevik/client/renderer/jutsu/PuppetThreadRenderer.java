package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.fenvevik.entity.jutsu.EntityPuppetThread;

import org.joml.Matrix4f;

/**
 * Renderer for EntityPuppetThread. Draws two light-blue curved threads from the
 * puppeteer's hands to the middle of the puppet's body as line segments.
 */
@OnlyIn(Dist.CLIENT)
public class PuppetThreadRenderer extends EntityRenderer<EntityPuppetThread> {

    // Light blue thread color
    private static final float R = 0.30f;
    private static final float G = 0.70f;
    private static final float B = 1.00f;
    private static final float THICKNESS = 0.025f;

    public PuppetThreadRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /**
     * Nothing is drawn unless the level exists, the puppeteer id resolves to a Player and the
     * puppet id resolves to a LivingEntity.
     */
    @Override
    public void m_7392_(EntityPuppetThread entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        Entity puppeteerEntity = mc.f_91073_.m_6815_(entity.getPuppeteerId());
        Entity puppetEntity    = mc.f_91073_.m_6815_(entity.getPuppetId());

        if (!(puppeteerEntity instanceof Player puppeteer)) return;
        if (!(puppetEntity instanceof LivingEntity puppet)) return;

        // Pulsing alpha so the strings feel alive
        double t = (mc.f_91073_.m_46467_() + partialTick) * 0.15;
        // Alpha swings 0.2 to 1.0 as the sine runs from -1 to 1.
        float alpha = 0.60f + 0.40f * (float) Math.sin(t);

        Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();

        // Hand positions based on the puppeteer's view yaw
        Vec3 puppeteerPos = puppeteer.m_20318_(partialTick);
        Vec3 rightHandOffset = getHandOffset(puppeteer, partialTick);
        // Left hand is offset to the opposite side
        Vec3 leftHandOffset = rightHandOffset.m_82490_(-1.0);

        // Raise hands to approximate wrist/hand height
        Vec3 leftHand  = puppeteerPos.m_82549_(leftHandOffset ).m_82520_(0, 1.10, 0);
        Vec3 rightHand = puppeteerPos.m_82549_(rightHandOffset).m_82520_(0, 1.10, 0);

        // Puppet core located at mid-torso
        Vec3 puppetCore = puppet.m_20318_(partialTick)
                .m_82520_(0, puppet.m_20206_() * 0.5, 0);

        poseStack.m_85836_();
        // Points are in world coordinates, so the entity position is subtracted from the
        // entity-relative origin the pose arrives with, leaving a camera-relative origin.
        Vec3 entityPos = entity.m_20318_(partialTick);
        poseStack.m_85837_(-entityPos.f_82479_, -entityPos.f_82480_, -entityPos.f_82481_);

        // Threads drawn as lines
        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110504_());
        // Taken after the translate so that shift is baked into every vertex.
        Matrix4f mat = poseStack.m_85850_().m_252922_();

        renderThread(vc, mat, leftHand,  puppetCore, R, G, B, alpha);
        renderThread(vc, mat, rightHand, puppetCore, R, G, B, alpha);

        poseStack.m_85849_();
    }

    /**
     * Draws a slightly curved thread from {@code from} to {@code to} as a
     * series of connected line segments.
     */
    private void renderThread(VertexConsumer vc, Matrix4f mat,
                              Vec3 from, Vec3 to,
                              float r, float g, float b, float a) {
        // Each of the 16 steps emits a separate two-vertex pair, as the lines type expects, so 32
        // vertices per thread.
        int segments = 16;
        // Slight downward sag in the middle (like a real string under tension)
        double sag = 0.30;

        Vec3 prev = from;
        for (int i = 1; i <= segments; i++) {
            float t = (float) i / segments;
            // Sine-shaped sag along the middle
            double x = from.f_82479_ + (to.f_82479_ - from.f_82479_) * t;
            double y = from.f_82480_ + (to.f_82480_ - from.f_82480_) * t
                     - sag * Math.sin(Math.PI * t);
            double z = from.f_82481_ + (to.f_82481_ - from.f_82481_) * t;
            Vec3 curr = new Vec3(x, y, z);
            // The normal carries the segment direction, which the lines type uses to widen lines
            // on screen.
            Vec3 dir = curr.m_82546_(prev).m_82541_();

            // Line segment
            vc.m_252986_(mat, (float) prev.f_82479_, (float) prev.f_82480_, (float) prev.f_82481_)
              .m_6122_((int)(r*255), (int)(g*255), (int)(b*255), (int)(a*255))
              .m_5601_((float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_)
              .m_5752_();
            vc.m_252986_(mat, (float) curr.f_82479_, (float) curr.f_82480_, (float) curr.f_82481_)
              .m_6122_((int)(r*255), (int)(g*255), (int)(b*255), (int)(a*255))
              .m_5601_((float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_)
              .m_5752_();
            prev = curr;
        }
    }

    private Vec3 getHandOffset(Player player, float partialTick) {
        float bodyYaw = player.m_5675_(partialTick);
        // Adding 90 degrees to body yaw turns the offset sideways to the body rather than along
        // its facing.
        double rad = Math.toRadians(bodyYaw + 90.0f);
        double cosY = Math.cos(rad);
        double sinY = Math.sin(rad);
        // Hand is ~0.35 blocks from the centerline
        return new Vec3(cosY * 0.35, 0.0, sinY * 0.35);
    }

    @Override
    public ResourceLocation m_5478_(EntityPuppetThread entity) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/misc/white.png");
    }
}
