// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static class Pose {
    }
}
