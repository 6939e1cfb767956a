// Stand-in for GeckoLib's software.bernie.geckolib.renderer.layer.GeoRenderLayer: called members only (no rendering).
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {
    /**
     * Any entity renderer fits here; GeckoLib's layer holds a GeoRenderer of its own animatable
     * type.
     */
    protected final GeoEntityRenderer<?> renderer;

    public GeoRenderLayer(GeoEntityRenderer<?> renderer) {
        this.renderer = renderer;
    }

    public GeoEntityRenderer<?> getRenderer() {
        return renderer;
    }

    public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
    }
}
