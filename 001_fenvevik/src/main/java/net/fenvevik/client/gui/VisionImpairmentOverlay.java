/*
 * Darkens the view in proportion to damage on a dojutsu helmet. After the vanilla vignette
 * overlay, if the head slot holds a damaged, damageable IDojutsuItem, a full-screen texture is
 * drawn with opacity equal to damage over maximum damage, pulsing once that ratio passes half.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "fenvevik")
public class VisionImpairmentOverlay {
    private static final ResourceLocation BLINDNESS_TEX =
            ResourceLocation.fromNamespaceAndPath("fenvevik","textures/gui/sharingan_blidness.png");

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Comparing overlay types by reference draws the image once per frame, right after the
        // vignette.
        if (event.getOverlay() != VanillaGuiOverlay.VIGNETTE.type()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        ItemStack helmet = mc.player.getItemBySlot(EquipmentSlot.HEAD);
        if (helmet.isEmpty() || !helmet.isDamageableItem()) return;
        if (!(helmet.getItem() instanceof IDojutsuItem)) return;

        float currentDamage = helmet.getDamageValue();
        float maxDamage = helmet.getMaxDamage();
        // An undamaged helmet draws nothing.
        if (currentDamage <= 0) return;

        float alpha = currentDamage / maxDamage;
        alpha = Math.min(1.0f, alpha);

        if (alpha > 0.5f) {
            // Adds a sine swing of ±0.1 with a period of about 42 ticks; only the upper bound is
            // clamped, so a base of 0.6 varies between 0.5 and 0.7.
            float pulse = (float) Math.sin(mc.player.tickCount * 0.15f) * 0.1f;
            alpha = Math.min(1.0f, alpha + pulse);
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int width = event.getWindow().getGuiScaledWidth();
        int height = event.getWindow().getGuiScaledHeight();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The alpha reaches the texture through the shader colour, and the blit maps the whole
        // texture onto the scaled screen size, stretching it to fit.
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);

        // Disegna la texture con trasparenza
        graphics.blit(BLINDNESS_TEX, 0, 0, 0, 0, width, height, width, height);

        // Restores default colour and blending for later overlays.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
