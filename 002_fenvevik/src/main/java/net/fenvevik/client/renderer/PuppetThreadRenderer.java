/*
 * Draws two pulsing blue line threads from a player's hands to a point halfway up a puppet mob.
 * The render call resolves both ids through the client level and stops unless they give a player
 * and a living entity. It then computes the hand and target points in world space and hands them
 * to renderThread. renderThread splits each thread into drooping straight segments and emits
 * vertex pairs through the consumer helper, and both threads share one time-based alpha.
 */
package net.fenvevik.client.renderer;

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
import net.fenvevik.entity.EntityPuppetThread;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class PuppetThreadRenderer extends EntityRenderer<EntityPuppetThread> {

    private static final float R = 0.3f;
    private static final float G = 0.7f;
    private static final float B = 1.0f;
    private static final float THICKNESS = 0.025f;

    public PuppetThreadRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(EntityPuppetThread entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        Entity puppeteerEntity = mc.f_91073_.m_6815_(entity.getPuppeteerId());
        Entity puppetEntity = mc.f_91073_.m_6815_(entity.getPuppetId());
        
        if (!(puppeteerEntity instanceof Player) || !(puppetEntity instanceof LivingEntity)) return;

        Player puppeteer = (Player) puppeteerEntity;
        LivingEntity puppet = (LivingEntity) puppetEntity;

        // Pulse stays within 0.2 to 1.0 and is used as the thread alpha. At 0.15 radians per tick,
        // one cycle takes about 42 ticks (2π / 0.15).
        float pulse = 0.6f + 0.4f * (float) Math.sin((mc.f_91073_.m_46467_() + partialTick) * 0.15);

        Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
        Vec3 playerPos = puppeteer.m_20318_(partialTick);
        
        Vec3 handOffset = getHandOffset(puppeteer, partialTick);
        // handL and handR are mirrored on either side of the player's feet position, then raised
        // 1.1 blocks toward hand height.
        Vec3 handL = playerPos.m_82549_(handOffset.m_82490_(-1)).m_82520_(0, 1.1, 0);
        Vec3 handR = playerPos.m_82549_(handOffset).m_82520_(0, 1.1, 0);
        
        // The target is half the puppet's height above its feet, e.g. 0.9 blocks for a mob 1.8
        // blocks tall.
        Vec3 puppetHead = puppet.m_20318_(partialTick).m_82520_(0, puppet.m_20206_() * 0.5, 0);

        poseStack.m_85836_();
        // The pose arrives at the entity position minus the camera; it is moved by minus the
        // entity position so absolute world coordinates can be given directly as vertices.
        Vec3 entityPos = entity.m_20318_(partialTick);
        poseStack.m_85837_(-entityPos.f_82479_, -entityPos.f_82480_, -entityPos.f_82481_);

        // A line render type takes vertices in pairs, which is why each segment emits exactly two.
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Draw two threads (left hand and right hand)
        renderThread(buffer, matrix, handL, puppetHead, R, G, B, pulse);
        renderThread(buffer, matrix, handR, puppetHead, R, G, B, pulse);

        poseStack.m_85849_();
    }

    /**
     * Steps t from 1/16 to 1, so each thread has 16 segments and 32 vertices. The first segment
     * starts exactly at start and the last ends exactly at end, because the droop term is zero at
     * both ends.
     */
    private void renderThread(VertexConsumer buffer, Matrix4f matrix, Vec3 start, Vec3 end, float r, float g, float b, float alpha) {
        int segments = 16;
        Vec3 last = start;
        
        for (int i = 1; i <= segments; i++) {
            float t = i / (float) segments;
            
            // Linear interpolation
            double curX = start.f_82479_ + (end.f_82479_ - start.f_82479_) * t;
            double curY = start.f_82480_ + (end.f_82480_ - start.f_82480_) * t;
            double curZ = start.f_82481_ + (end.f_82481_ - start.f_82481_) * t;
            
            // Add a slight "droop" (catenary effect)
            curY -= 0.3 * Math.sin(Math.PI * t);
            
            // The droop of 0.3·sin(πt) peaks at t = 0.5, the end of segment 8, and lowers the
            // midpoint by 0.3 blocks.
            Vec3 current = new Vec3(curX, curY, curZ);
            
            // Segment direction, used as the line normal
            Vec3 dir = current.m_82546_(last).m_82541_();
            
            int color = (int)(alpha*255) << 24 | (int)(r*255) << 16 | (int)(g*255) << 8 | (int)(b*255);
            
            // Each segment is drawn as a simple line
            consumer(buffer, matrix, last, r, g, b, alpha, dir);
            consumer(buffer, matrix, current, r, g, b, alpha, dir);
            
            // Carrying the end point forward keeps the segments joined with no gaps.
            last = current;
        }
    }

    private void consumer(VertexConsumer buffer, Matrix4f matrix, Vec3 pos, float r, float g, float b, float a, Vec3 normal) {
        // Colour floats become 0–255 integers by truncation, so an alpha of 0.2 gives 51 and 1.0
        // gives 255.
        buffer.m_252986_(matrix, (float)pos.f_82479_, (float)pos.f_82480_, (float)pos.f_82481_)
              .m_6122_((int)(r*255), (int)(g*255), (int)(b*255), (int)(a*255))
              .m_5601_((float)normal.f_82479_, (float)normal.f_82480_, (float)normal.f_82481_)
              .m_5752_();
    }

    /**
     * Adds 90° to the interpolated yaw to get a horizontal unit vector at right angles to the
     * facing direction. It scales that vector to 0.35 blocks, the distance from the body centre to
     * each hand.
     */
    private Vec3 getHandOffset(Player player, float partialTick) {
        float yaw = player.m_5675_(partialTick);
        double rad = Math.toRadians(yaw + 90);
        return new Vec3(Math.cos(rad), 0, Math.sin(rad)).m_82490_(0.35);
    }

    @Override
    public ResourceLocation m_5478_(EntityPuppetThread entity) {
        return new ResourceLocation("minecraft", "textures/misc/white.png");
    }
}
