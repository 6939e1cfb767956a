/*
 * Renders a humanoid model for villagers, with every vertex written through AtlasConsumer. The
 * model's render override wraps the vertex consumer it was given, and each override in the wrapper
 * passes its arguments straight to the wrapped consumer.
 */
package net.mcreator.akashiclibrary.client.shop;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.npc.Villager;

/**
 * The model parts come entirely from the root passed in.
 */
final class LibraryMerchantModel extends HumanoidModel<Villager> {

    LibraryMerchantModel(ModelPart root) {
        super(root);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        // Only the consumer is replaced. Pose, light, overlay and colour reach the superclass
        // unchanged.
        super.m_7695_(pose, new AtlasConsumer(consumer), light, overlay, r, g, b, a);
    }

    /**
     * The wrapper changes no vertex data. Each override shown calls the same method on delegate
     * with identical arguments.
     */
    private record AtlasConsumer(VertexConsumer delegate) implements VertexConsumer {

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            delegate.m_5483_(x, y, z);
            // The chaining methods return the wrapper itself rather than the delegate's result, so
            // a chained vertex call stays routed through AtlasConsumer.
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            delegate.m_6122_(red, green, blue, alpha);
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            delegate.m_7421_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            delegate.m_7122_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            delegate.m_7120_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            delegate.m_5601_(x, y, z);
            return this;
        }

        /**
         * The methods that return nothing simply forward the call, with no extra state kept in the
         * wrapper.
         */
        @Override
        public void m_5752_() {
            delegate.m_5752_();
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
            delegate.m_7404_(red, green, blue, alpha);
        }

        @Override
        public void m_141991_() {
            delegate.m_141991_();
        }
    }
}
