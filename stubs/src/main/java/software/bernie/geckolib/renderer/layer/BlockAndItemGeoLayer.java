// Stand-in for GeckoLib's software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer: called and overridden members only (no rendering).
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws nothing, as its render hooks are empty; GeckoLib's renders the stack each bone asks for
 * with the item renderer.
 */
public class BlockAndItemGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public BlockAndItemGeoLayer(GeoEntityRenderer<?> renderer) {
        super(renderer);
    }

    protected ItemStack getStackForBone(GeoBone bone, T animatable) {
        return null;
    }

    protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, T animatable) {
        return ItemDisplayContext.NONE;
    }

    protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, T animatable,
            MultiBufferSource bufferSource, float partialTick, int packedLight, int packedOverlay) {
    }
}
