// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: called members only.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    default VertexConsumer getBuffer(RenderType type) {
        return m_6299_(type);
    }

    static BufferSource immediate(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    static BufferSource m_109898_(BufferBuilder builder) {
        return immediate(builder);
    }

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder builder;

        public BufferSource(BufferBuilder builder) {
            this.builder = builder;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // One builder serves every render type; Minecraft keeps fixed per-type buffers.
            return builder;
        }

        /**
         * Empty: nothing drawn, unlike Minecraft.
         */
        public void endBatch() {
        }

        public void m_109911_() {
            endBatch();
        }

        public void endBatch(RenderType type) {
        }

        public void m_109912_(RenderType type) {
            endBatch(type);
        }
    }
}
