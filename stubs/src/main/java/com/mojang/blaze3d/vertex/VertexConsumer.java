// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return this.m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default VertexConsumer color(float red, float green, float blue, float alpha) {
        return this.m_85950_(red, green, blue, alpha);
    }

    default void endVertex() {
        this.m_5752_();
    }

    default VertexConsumer m_86008_(int overlay) {
        return this.m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
    }

    default VertexConsumer m_85969_(int light) {
        return this.m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF);
    }

    default VertexConsumer m_252986_(org.joml.Matrix4f matrix, float x, float y, float z) {
        org.joml.Vector4f v = matrix.transform(new org.joml.Vector4f(x, y, z, 1.0F));
        return this.m_5483_(v.x(), v.y(), v.z());
    }

    default VertexConsumer m_252939_(org.joml.Matrix3f matrix, float x, float y, float z) {
        org.joml.Vector3f v = matrix.transform(new org.joml.Vector3f(x, y, z));
        return this.m_5601_(v.x(), v.y(), v.z());
    }
}

