// Stand-in for Minecraft's net.minecraft.world.phys.Vec2: an immutable pair of floats (a rotation: x pitch, y yaw).
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0.0F, 0.0F);

    public final float x;
    public final float y;
    // Production names of x and y; both are final, so they always agree.
    public final float f_82470_;
    public final float f_82471_;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
        this.f_82470_ = x;
        this.f_82471_ = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec2 v && Float.compare(v.x, x) == 0 && Float.compare(v.y, y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(x) + Float.hashCode(y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
