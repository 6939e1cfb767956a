// Stand-in for Mojang's blaze3d com.mojang.blaze3d.vertex.VertexConsumer: called members only.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    void m_7404_(int red, int green, int blue, int alpha);

    void m_141991_();

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255f), (int) (green * 255f), (int) (blue * 255f), (int) (alpha * 255f));
    }

    default VertexConsumer m_193479_(int argb) {
        return m_6122_(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
    }

    default VertexConsumer m_85969_(int packedLight) {
        return m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
    }

    default VertexConsumer m_86008_(int packedOverlay) {
        return m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
    }

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1f));
        return m_5483_(v.x(), v.y(), v.z());
    }

    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        Vector3f v = matrix.transform(new Vector3f(x, y, z));
        return m_5601_(v.x(), v.y(), v.z());
    }
}
