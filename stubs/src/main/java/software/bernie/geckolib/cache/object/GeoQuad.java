// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.GeoQuad: called members only.
package software.bernie.geckolib.cache.object;

import net.minecraft.core.Direction;
import org.joml.Vector3f;

public record GeoQuad(GeoVertex[] vertices, Vector3f normal, Direction direction) {
}
