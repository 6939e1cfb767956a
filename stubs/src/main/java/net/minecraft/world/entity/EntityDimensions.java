// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions: called members only.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds a box width and height; scale returns this when fixed or the factor is 1, and boxes sit on
 * y, centered on x and z.
 */
public class EntityDimensions {
    private final float width;
    private final float height;
    private final boolean fixed;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, false); }
    public static EntityDimensions fixed(float width, float height) { return new EntityDimensions(width, height, true); }
    public static EntityDimensions m_20398_(float width, float height) { return scalable(width, height); }

    public float width() { return width; }
    public boolean fixed() { return fixed; }
    public float height() { return height; }
    public EntityDimensions scale(float factor) {
        return fixed || factor == 1.0F ? this : scalable(width * factor, height * factor);
    }

    public EntityDimensions m_20388_(float factor) { return scale(factor); }

    public AABB makeBoundingBox(double x, double y, double z) {
        float w = width / 2.0F;
        return new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }
    public AABB makeBoundingBox(Vec3 pos) { return makeBoundingBox(pos.x, pos.y, pos.z); }
    public AABB m_20393_(Vec3 pos) { return makeBoundingBox(pos); }

    @Override
    public String toString() { return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed; }
}
