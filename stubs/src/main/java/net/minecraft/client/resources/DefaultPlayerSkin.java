// Stand-in for Minecraft's net.minecraft.client.resources.DefaultPlayerSkin (host type, not rebuilt).
package net.minecraft.client.resources;

public class DefaultPlayerSkin {
    private static final net.minecraft.resources.ResourceLocation STEVE = new net.minecraft.resources.ResourceLocation("textures/entity/player/wide/steve.png");
    private static final net.minecraft.resources.ResourceLocation ALEX = new net.minecraft.resources.ResourceLocation("textures/entity/player/slim/alex.png");

    public static net.minecraft.resources.ResourceLocation m_118627_(java.util.UUID uuid) {
        return (uuid.hashCode() & 1) == 0 ? STEVE : ALEX;
    }
}
