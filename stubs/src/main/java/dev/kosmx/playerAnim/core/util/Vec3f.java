// Stand-in for player-animator's dev.kosmx.playerAnim.core.util.Vec3f: called members only.
package dev.kosmx.playerAnim.core.util;

public class Vec3f extends Vec3<Float> {
    public static final Vec3f ZERO = new Vec3f(0F, 0F, 0F);

    public Vec3f(float x, float y, float z) {
        super(x, y, z);
    }
}
