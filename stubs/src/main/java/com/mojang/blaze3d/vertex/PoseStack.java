// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private final java.util.Deque<Pose> poseStack = new java.util.ArrayDeque<>();

    public PoseStack() {
        this.poseStack.addLast(new Pose(new org.joml.Matrix4f(), new org.joml.Matrix3f()));
    }

    public void m_85837_(double x, double y, double z) {
        this.m_252880_((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) {
        Pose pose = this.poseStack.getLast();
        pose.pose.translate(x, y, z);
    }

    public void translate(float x, float y, float z) {
        this.m_252880_(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        Pose pose = this.poseStack.getLast();
        pose.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) {
                pose.normal.scale(-1.0F);
            }
            return;
        }
        float ix = 1.0F / x;
        float iy = 1.0F / y;
        float iz = 1.0F / z;
        float cube = (float) Math.cbrt(ix * iy * iz);
        pose.normal.scale(cube * ix, cube * iy, cube * iz);
    }

    public void scale(float x, float y, float z) {
        this.m_85841_(x, y, z);
    }

    public void m_252781_(org.joml.Quaternionf rotation) {
        Pose pose = this.poseStack.getLast();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    public void m_85836_() {
        Pose last = this.poseStack.getLast();
        this.poseStack.addLast(new Pose(new org.joml.Matrix4f(last.pose), new org.joml.Matrix3f(last.normal)));
    }

    public void pushPose() {
        this.m_85836_();
    }

    public void m_85849_() {
        this.poseStack.removeLast();
    }

    public void popPose() {
        this.m_85849_();
    }

    public Pose m_85850_() {
        return this.poseStack.getLast();
    }

    public Pose last() {
        return this.m_85850_();
    }

    public static final class Pose {
        final org.joml.Matrix4f pose;
        final org.joml.Matrix3f normal;

        Pose(org.joml.Matrix4f pose, org.joml.Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public org.joml.Matrix4f m_252922_() {
            return this.pose;
        }

        public org.joml.Matrix4f pose() {
            return this.m_252922_();
        }

        public org.joml.Matrix3f m_252943_() {
            return this.normal;
        }
    }
}

