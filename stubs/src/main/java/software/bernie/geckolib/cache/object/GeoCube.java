// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.GeoCube: called members only.
package software.bernie.geckolib.cache.object;

import net.minecraft.world.phys.Vec3;

public record GeoCube(GeoQuad[] quads, Vec3 pivot, Vec3 rotation, Vec3 size, double inflate, boolean mirror) {
}
