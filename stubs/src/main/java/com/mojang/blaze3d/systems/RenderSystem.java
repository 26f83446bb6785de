// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (host type, not rebuilt).
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] shaderColor = new float[] {1.0F, 1.0F, 1.0F, 1.0F};
    private static final net.minecraft.resources.ResourceLocation[] shaderTextures = new net.minecraft.resources.ResourceLocation[12];
    private static java.util.function.Supplier<net.minecraft.client.renderer.ShaderInstance> shader;
    private static boolean blend;

    public static void setShader(java.util.function.Supplier<net.minecraft.client.renderer.ShaderInstance> supplier) {
        shader = supplier;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Does nothing here, while Minecraft's method sets the standard alpha blend function.
     */
    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void setShaderTexture(int unit, net.minecraft.resources.ResourceLocation texture) {
        if (unit >= 0 && unit < shaderTextures.length) {
            shaderTextures[unit] = texture;
        }
    }
}

