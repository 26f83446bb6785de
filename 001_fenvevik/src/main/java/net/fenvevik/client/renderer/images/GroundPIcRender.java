/*
 * Draws square textured decals on the ground at positions queued through addSealPosition, then
 * counts each one down until it disappears. onRenderLevel walks the static ACTIVE_SEALS list in
 * the AFTER_PARTICLES stage and emits one quad per entry, which fades over its last ten ticks.
 * onClientTick runs at the END phase, only while the game is not paused, and decrements every
 * entry, removing any that reach zero. That list is the class's only state, and all three methods
 * read or change it.
 */
package net.fenvevik.client.renderer.images;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renders an 8-trigram (Bagua) seal decal on the ground.
 * Triggered externally by calling addSealPosition().
 */
@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
public class GroundPIcRender {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("fenvevik", "textures/gui/eight_trigrams.png");

    /** 一个正在渲染的封印，记录位置和剩余 tick */
    private static class ActiveSeal {
        /**
         * The position is fixed when the seal is created. Only the tick count changes after that.
         */
        final double x, y, z;
        /**
         * onClientTick lowers this value by one per unpaused tick. onRenderLevel reads it to work
         * out the fade alpha.
         */
        int remainingTicks;

        ActiveSeal(double x, double y, double z, int remainingTicks) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.remainingTicks = remainingTicks;
        }
    }

    /**
     * Insertion order is the draw order. Entries leave the list only through the iterator in
     * onClientTick.
     */
    private static final List<ActiveSeal> ACTIVE_SEALS = new ArrayList<>();

    /**
     * 添加一个封印位置，将在指定 tick 数后消失
     *
     * @param x X坐标
     * @param y Y坐标（地面高度）
     * @param z Z坐标
     * @param durationTicks 显示持续时间（tick）
     */
    public static void addSealPosition(double x, double y, double z, int durationTicks) {
        // Duplicate positions are kept as separate entries. A duration of 0 or less is still drawn
        // until the next tick end, because the first decrement takes it to zero or below and it is
        // then removed.
        ACTIVE_SEALS.add(new ActiveSeal(x, y, z, durationTicks));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once for each stage, so drawing only in this stage emits each seal once
        // per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (ACTIVE_SEALS.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
        RenderType renderType = RenderType.m_110473_(TEXTURE);

        for (ActiveSeal seal : ACTIVE_SEALS) {
            poseStack.m_85836_();

            // 平移到封印位置（相对于摄像机）
            double renderX = seal.x - camPos.f_82479_;
            // Subtracting the camera position places the seal relative to the viewer. For example,
            // a seal at x 105 seen from a camera at x 100 is drawn at offset 5.
            double renderY = seal.y - camPos.f_82480_ + 0.01; // 微微抬高避免 z-fighting
            double renderZ = seal.z - camPos.f_82481_;
            poseStack.m_85837_(renderX, renderY, renderZ);

            // 绕 X 轴旋转，使贴图平铺在地面上
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90));

            VertexConsumer vc = buffer.m_6299_(renderType);
            Matrix4f matrix = poseStack.m_85850_().m_252922_();
            Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

            // As a half side length, 8 makes the quad span from -8 to 8, a 16-block square.
            float size = 8.0f; // 半边长（格）
            // Example: 5 remaining ticks gives alpha 0.5, and a = (int)(255 * 0.5) = 127. Any
            // count of 10 or more gives a = 255.
            float alpha = seal.remainingTicks < 10 ? seal.remainingTicks / 10.0f : 1.0f; // 最后0.5秒渐出
            int a = (int)(255 * alpha);
            int light = 0xF000F0; // 全亮

            // 顶点（左一 → 顺时针）
            float[][] verts = {
                {-size, -size, 0, 0, 0}, // 左下
                {-size,  size, 0, 0, 1}, // 左上
                { size,  size, 0, 1, 1}, // 右上
                { size, -size, 0, 1, 0}  // 右下
            };

            // The corners carry UVs (0,0), (0,1), (1,1) and (1,0), so the whole texture is
            // stretched once over the 16-block square.
            for (float[] v : verts) {
                vc.m_252986_(matrix, v[0], v[1], v[2])
                    .m_6122_(255, 255, 255, a)
                    .m_7421_(v[3], v[4])
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(normalMatrix, 0, 0, 1)
                    .m_5752_();
            }

            poseStack.m_85849_();
        }

        // This is called once, after the loop, for the single render type that every seal was
        // written into.
        buffer.m_109912_(renderType);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // While the game is paused the countdown stops, so seals stay on screen without fading.
        if (Minecraft.m_91087_().m_91104_()) return;

        Iterator<ActiveSeal> it = ACTIVE_SEALS.iterator();
        while (it.hasNext()) {
            ActiveSeal seal = it.next();
            seal.remainingTicks--;
            // Testing <= 0 rather than == 0 also removes entries that were added with a zero or
            // negative duration.
            if (seal.remainingTicks <= 0) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the walk.
                it.remove();
            }
        }
    }
}
