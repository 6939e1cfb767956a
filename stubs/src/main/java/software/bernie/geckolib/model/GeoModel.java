// Stand-in for GeckoLib's software.bernie.geckolib.model.GeoModel: called and overridden members only (no rendering).
package software.bernie.geckolib.model;

import java.util.List;
import java.util.Optional;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    /** The stand-in bakes nothing from resources: a model not set through setBakedModel has no bones. */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        if (currentModel == null) currentModel = new BakedGeoModel(new java.util.ArrayList<>());
        return currentModel;
    }

    public void setBakedModel(BakedGeoModel model) {
        this.currentModel = model;
    }

    public Optional<GeoBone> getBone(String name) {
        return currentModel == null ? Optional.empty() : currentModel.getBone(name);
    }

    /**
     * Empty in this stub, so no controller is processed and no bone moves, whereas GeckoLib's
     * handleAnimations runs its animation processor over the model's bones.
     */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public List<GeoBone> topLevelBones() {
        return currentModel == null ? List.of() : currentModel.topLevelBones();
    }
}
