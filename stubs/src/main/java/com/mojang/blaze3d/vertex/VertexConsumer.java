// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
