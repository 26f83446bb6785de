// Stand-in for Minecraft's com.mojang.blaze3d.vertex.Tesselator (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder getBuilder() {
        return this.builder;
    }

    /**
     * Only closes the batch; Minecraft's also uploads and draws it.
     */
    public void end() {
        this.builder.m_231175_();
    }
}

