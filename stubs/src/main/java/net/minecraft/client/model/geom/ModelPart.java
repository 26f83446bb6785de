// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (host type, not rebuilt).
package net.minecraft.client.model.geom;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
    public boolean f_104207_ = true;
    public boolean f_233556_;
    private final java.util.List<Cube> cubes;
    private final java.util.Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(java.util.List<Cube> cubes, java.util.Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void m_233560_(PartPose pose) {
        this.initialPose = pose;
    }

    public void m_171322_(PartPose pose) {
        this.f_104200_ = pose.f_171405_;
        this.f_104201_ = pose.f_171406_;
        this.f_104202_ = pose.f_171407_;
        this.f_104203_ = pose.f_171408_;
        this.f_104204_ = pose.f_171409_;
        this.f_104205_ = pose.f_171410_;
        this.f_233553_ = 1.0F;
        this.f_233554_ = 1.0F;
        this.f_233555_ = 1.0F;
    }

    public void m_104315_(ModelPart other) {
        this.f_233553_ = other.f_233553_;
        this.f_233554_ = other.f_233554_;
        this.f_233555_ = other.f_233555_;
        this.f_104203_ = other.f_104203_;
        this.f_104204_ = other.f_104204_;
        this.f_104205_ = other.f_104205_;
        this.f_104200_ = other.f_104200_;
        this.f_104201_ = other.f_104201_;
        this.f_104202_ = other.f_104202_;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) {
            throw new java.util.NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void m_104301_(com.mojang.blaze3d.vertex.PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer consumer, int packedLight, int packedOverlay) {
        this.m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** The part tree sends its cubes' vertices to the consumer; the consumer draws nothing. */
    public void m_104306_(com.mojang.blaze3d.vertex.PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (!this.f_104207_ || (this.cubes.isEmpty() && this.children.isEmpty())) {
            return;
        }
        poseStack.m_85836_();
        this.m_104299_(poseStack);
        if (!this.f_233556_) {
            com.mojang.blaze3d.vertex.PoseStack.Pose pose = poseStack.m_85850_();
            for (Cube cube : this.cubes) {
                cube.m_171332_(pose, consumer, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
        for (ModelPart child : this.children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    public void m_104299_(com.mojang.blaze3d.vertex.PoseStack poseStack) {
        poseStack.m_252880_(this.f_104200_ / 16.0F, this.f_104201_ / 16.0F, this.f_104202_ / 16.0F);
        if (this.f_104203_ != 0.0F || this.f_104204_ != 0.0F || this.f_104205_ != 0.0F) {
            poseStack.m_252781_(new org.joml.Quaternionf().rotationZYX(this.f_104205_, this.f_104204_, this.f_104203_));
        }
        if (this.f_233553_ != 1.0F || this.f_233554_ != 1.0F || this.f_233555_ != 1.0F) {
            poseStack.m_85841_(this.f_233553_, this.f_233554_, this.f_233555_);
        }
    }

    public static class Cube {
        private final float[][] faces;

        /**
         * texU, texV, texWidth and texHeight are ignored in this stub, so no texture coordinates
         * are built; vanilla maps each face onto the texture from them.
         */
        public Cube(int texU, int texV, float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight) {
            float x0 = originX - growX;
            float y0 = originY - growY;
            float z0 = originZ - growZ;
            float x1 = originX + dimensionX + growX;
            float y1 = originY + dimensionY + growY;
            float z1 = originZ + dimensionZ + growZ;
            // Mirroring here only swaps the x bounds; vanilla also reverses each face's vertex
            // order and flips the x of its normal.
            if (mirror) {
                float t = x1;
                x1 = x0;
                x0 = t;
            }
            // Each face: four corners (x, y, z) followed by its normal.
            this.faces = new float[][] {
                {x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0, 0, -1, 0},
                {x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1, 0, 1, 0},
                {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, -1, 0, 0},
                {x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, 0, 0, -1},
                {x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, 1, 0, 0},
                {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, 0, 0, 1}
            };
        }

        public void m_171332_(com.mojang.blaze3d.vertex.PoseStack.Pose pose, com.mojang.blaze3d.vertex.VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            org.joml.Matrix4f matrix = pose.m_252922_();
            org.joml.Matrix3f normal = pose.m_252943_();
            for (float[] face : this.faces) {
                org.joml.Vector3f n = normal.transform(new org.joml.Vector3f(face[12], face[13], face[14]));
                for (int i = 0; i < 4; i++) {
                    org.joml.Vector4f p = matrix.transform(new org.joml.Vector4f(face[i * 3] / 16.0F, face[i * 3 + 1] / 16.0F, face[i * 3 + 2] / 16.0F, 1.0F));
                    consumer.m_5483_(p.x(), p.y(), p.z());
                    consumer.m_85950_(red, green, blue, alpha);
                    // Every vertex gets UV 0,0 in this stub, unlike vanilla, which gives each
                    // corner its face's texture coordinates.
                    consumer.m_7421_(0.0F, 0.0F);
                    consumer.m_86008_(packedOverlay);
                    consumer.m_85969_(packedLight);
                    consumer.m_5601_(n.x(), n.y(), n.z());
                    consumer.m_5752_();
                }
            }
        }
    }
}

