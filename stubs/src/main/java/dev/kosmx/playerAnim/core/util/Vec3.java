// Stand-in for player-animator's dev.kosmx.playerAnim.core.util.Vec3: called members only.
package dev.kosmx.playerAnim.core.util;

public class Vec3<N extends Number> {
    protected final N x, y, z;

    public Vec3(N x, N y, N z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public N getX() { return x; }
    public N getY() { return y; }
    public N getZ() { return z; }

    @Override
    public String toString() {
        return "Vec3(" + x + ", " + y + ", " + z + ")";
    }
}
