// Stand-in for Mojang's blaze3d com.mojang.blaze3d.vertex.BufferBuilder: a vertex sink that keeps nothing.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private final int capacity;

    /**
     * The capacity is only stored, where Minecraft allocates a native buffer of this many bytes.
     */
    public BufferBuilder(int capacity) {
        this.capacity = capacity;
    }

    public int capacity() {
        return capacity;
    }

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
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
    }

    @Override
    public void m_141991_() {
    }
}
