// Stand-in for Minecraft's net.minecraft.world.phys.HitResult: called members only.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;
    public final Vec3 f_82445_;

    protected HitResult(Vec3 location) {
        this.location = location;
        this.f_82445_ = location;
    }

    public abstract Type getType();

    public Type m_6662_() { return getType(); }

    public Vec3 getLocation() { return location; }

    public Vec3 m_82450_() { return getLocation(); }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
