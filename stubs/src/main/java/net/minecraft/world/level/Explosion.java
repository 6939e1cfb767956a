// Stand-in for Minecraft's net.minecraft.world.level.Explosion: called members only.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    protected final Level level;
    protected final Entity source;
    protected final double x;
    protected final double y;
    protected final double z;
    protected final float radius;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    private final java.util.List<net.minecraft.core.BlockPos> toBlow = new java.util.ArrayList<>();

    public java.util.List<net.minecraft.core.BlockPos> getToBlow() { return toBlow; }

    public Entity getDirectSourceEntity() { return source; }

    public LivingEntity getIndirectSourceEntity() {
        return source instanceof LivingEntity living ? living : null;
    }
    public LivingEntity m_253049_() { return getIndirectSourceEntity(); }

    public Vec3 center() { return new Vec3(x, y, z); }

    public float radius() { return radius; }

    public enum BlockInteraction {
        KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK
    }
}
