// Stand-in for Block Factory's Bosses' net.unusual.block_factorys_bosses.util.SpatialUtil: pushes an entity along a
// direction (pushEntity: the direction times the strength, added to its motion).
package net.unusual.block_factorys_bosses.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class SpatialUtil {
    private SpatialUtil() {
    }

    public static void pushEntity(Entity entity, Vec3 direction, double strength) {
        entity.push(direction.x * strength, direction.y * strength, direction.z * strength);
    }
}
