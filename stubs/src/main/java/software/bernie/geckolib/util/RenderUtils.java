// Stand-in for GeckoLib's software.bernie.geckolib.util.RenderUtils: called members only (no rendering).
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;
import software.bernie.geckolib.cache.object.GeoBone;

public final class RenderUtils {
    public static void translateToPivotPoint(PoseStack poseStack, GeoBone bone) {
    }

    private RenderUtils() {
    }
}
