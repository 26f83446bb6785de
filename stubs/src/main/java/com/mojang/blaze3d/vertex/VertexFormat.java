// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "format: " + this.name;
    }

    /**
     * Minecraft's Mode has more values than this one.
     */
    public enum Mode {
        TRIANGLE_STRIP;
    }
}

