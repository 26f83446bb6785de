// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        ;
    }
}
