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
    private BlockInteraction blockInteraction = BlockInteraction.DESTROY;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, BlockInteraction blockInteraction) {
        this(level, source, x, y, z, radius);
        this.blockInteraction = blockInteraction;
    }

    /** The blast: every block within its radius is to blow, then the detonate event may change that list and the entities it hurts. */
    public void explode() {
        toBlow.addAll(blocksInReach());
        java.util.List<Entity> entities = entitiesInReach();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.minecraftforge.event.level.ExplosionEvent.Detonate(level, this, entities));
        hurt(entities);
    }

    /** The entities (not the source) in the box of twice the radius around the blast. */
    protected java.util.List<Entity> entitiesInReach() {
        return level.getEntities(source, new net.minecraft.world.phys.AABB(x, y, z, x, y, z).inflate(radius * 2.0 + 1.0), e -> true);
    }

    /**
     * Each entity within twice the radius is hurt and pushed away, the more the nearer, as the game's blast does (the
     * stand-in sees every entity whole: no block shields it).
     */
    protected void hurt(java.util.List<Entity> entities) {
        double reach = radius * 2.0;
        for (Entity entity : entities) {
            double distance = Math.sqrt(entity.distanceToSqr(center())) / reach;
            double dx = entity.getX() - x, dy = entity.getEyeY() - y, dz = entity.getZ() - z, length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance > 1.0 || length == 0.0) continue;
            double impact = 1.0 - distance;
            entity.hurt(entity.damageSources().explosion(source, getIndirectSourceEntity()), (float) (int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            entity.setDeltaMovement(entity.getDeltaMovement().add(dx / length * impact, dy / length * impact, dz / length * impact));
        }
    }

    /** The blocks (not air) whose centres lie within the radius. */
    protected java.util.List<net.minecraft.core.BlockPos> blocksInReach() {
        java.util.List<net.minecraft.core.BlockPos> blocks = new java.util.ArrayList<>();
        net.minecraft.core.BlockPos center = net.minecraft.core.BlockPos.containing(x, y, z);
        int r = (int) Math.ceil(radius);
        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.betweenClosed(center.offset(-r, -r, -r), center.offset(r, r, r))) {
            if (pos.distToCenterSqr(x, y, z) <= radius * radius && !level.getBlockState(pos).isAir()) blocks.add(pos.immutable());
        }
        return blocks;
    }

    /** The blocks to blow are broken, unless the blast keeps them. */
    public void finalizeExplosion(boolean spawnParticles) {
        if (blockInteraction == BlockInteraction.KEEP) return;
        for (net.minecraft.core.BlockPos pos : toBlow) level.removeBlock(pos, false);
    }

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
