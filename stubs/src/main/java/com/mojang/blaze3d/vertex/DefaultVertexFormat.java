// Stand-in for Minecraft's com.mojang.blaze3d.vertex.DefaultVertexFormat (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
}
