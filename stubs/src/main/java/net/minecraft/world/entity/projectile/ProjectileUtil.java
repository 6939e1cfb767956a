// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil: called members only.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * Each candidate's box grows by a fixed 0.3 in this stub, whereas the game's version grows it
     * by that entity's pick radius, which is zero for most entities.
     */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistanceSqr) {
        double best = maxDistanceSqr;
        Entity hitEntity = null;
        Vec3 hitAt = null;
        for (Entity entity : shooter.level().getEntitiesOfClass(Entity.class, area, e -> e != shooter && filter.test(e))) {
            AABB box = entity.getBoundingBox().inflate(0.3);
            Optional<Vec3> clip = box.clip(from, to);
            if (box.contains(from)) {
                if (best >= 0.0) {
                    hitEntity = entity;
                    hitAt = clip.orElse(from);
                    best = 0.0;
                }
            } else if (clip.isPresent()) {
                double d = from.distanceToSqr(clip.get());
                if (d < best || best == 0.0) {
                    hitEntity = entity;
                    hitAt = clip.get();
                    best = d;
                }
            }
        }
        return hitEntity == null ? null : new EntityHitResult(hitEntity, hitAt);
    }

    /** What a projectile meets on this tick's move: the first entity along the step, else the block that stops it (or a miss). */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.position(), to = from.add(projectile.getDeltaMovement());
        HitResult block = projectile.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (block.getType() != HitResult.Type.MISS) to = block.getLocation();
        EntityHitResult entity = getEntityHitResult(projectile, from, to, projectile.getBoundingBox().expandTowards(projectile.getDeltaMovement()).inflate(1.0), filter, Double.MAX_VALUE);
        return entity != null ? entity : block;
    }

    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistanceSqr) {
        return getEntityHitResult(shooter, from, to, area, filter, maxDistanceSqr);
    }
}
