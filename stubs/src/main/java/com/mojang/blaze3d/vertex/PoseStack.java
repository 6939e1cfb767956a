// Stand-in for Mojang's blaze3d com.mojang.blaze3d.vertex.PoseStack: a real stack of joml matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        poses.getLast().pose.translate(x, y, z);
    }

    public void m_85837_(double x, double y, double z) {
        translate(x, y, z);
    }

    public void m_252880_(float x, float y, float z) {
        translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        Pose p = poses.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0f) p.normal.scale(-1f);
        } else {
            // Normals are scaled by 1/x, 1/y, 1/z alone, where Minecraft also multiplies each by
            // the inverse cube root of their product: for (2, 1, 1) this gives (0.5, 1, 1),
            // against about (0.63, 1.26, 1.26) in Minecraft.
            p.normal.scale(1f / x, 1f / y, 1f / z);
        }
    }

    public void m_85841_(float x, float y, float z) {
        scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        Pose p = poses.getLast();
        p.pose.rotate(rotation);
        p.normal.rotate(rotation);
    }

    public void m_252781_(Quaternionf rotation) {
        mulPose(rotation);
    }

    public void rotateAround(Quaternionf rotation, float x, float y, float z) {
        Pose p = poses.getLast();
        p.pose.rotateAround(rotation, x, y, z);
        p.normal.rotate(rotation);
    }

    public void m_272245_(Quaternionf rotation, float x, float y, float z) {
        rotateAround(rotation, x, y, z);
    }

    public void pushPose() {
        Pose p = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    public void m_85836_() {
        pushPose();
    }

    public void popPose() {
        poses.removeLast();
    }

    public void m_85849_() {
        popPose();
    }

    public Pose last() {
        return poses.getLast();
    }

    public Pose m_85850_() {
        return last();
    }

    public boolean clear() {
        return poses.size() == 1;
    }

    public boolean m_85851_() {
        return clear();
    }

    public void setIdentity() {
        Pose p = poses.getLast();
        p.pose.identity();
        p.normal.identity();
    }

    public void m_166856_() {
        setIdentity();
    }

    public void mulPoseMatrix(Matrix4f matrix) {
        poses.getLast().pose.mul(matrix);
    }

    public void m_252931_(Matrix4f matrix) {
        mulPoseMatrix(matrix);
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix4f m_252922_() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }

        public Matrix3f m_252943_() {
            return normal;
        }
    }
}
