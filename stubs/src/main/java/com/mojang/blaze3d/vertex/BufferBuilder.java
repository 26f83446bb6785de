// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private boolean building;
    private int vertices;

    public BufferBuilder() {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices = 0;
    }

    public void begin(VertexFormat.Mode mode, VertexFormat format) {
        this.m_166779_(mode, format);
    }

    /** Host side: ends the batch and answers how many vertices it held (nothing is drawn). */
    public int m_231175_() {
        if (!this.building) {
            throw new IllegalStateException("Not building!");
        }
        this.building = false;
        int count = this.vertices;
        this.vertices = 0;
        return count;
    }

    public VertexConsumer vertex(org.joml.Matrix4f matrix, float x, float y, float z) {
        return this.m_252986_(matrix, x, y, z);
    }

    /**
     * These attribute setters ignore their arguments and store nothing, unlike Minecraft's, which
     * write each value into the vertex buffer.
     */
    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        this.vertices++;
    }
}

