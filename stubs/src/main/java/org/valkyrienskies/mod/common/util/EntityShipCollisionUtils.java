// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.util.EntityShipCollisionUtils: called members only.
package org.valkyrienskies.mod.common.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.joml.primitives.AABBdc;
import org.valkyrienskies.core.api.ships.Ship;

public final class EntityShipCollisionUtils {
    public static final EntityShipCollisionUtils INSTANCE = new EntityShipCollisionUtils();

    /** No ships, so nothing unloaded can be collided with. */
    public boolean isCollidingWithUnloadedShips(Entity entity) {
        return false;
    }

    public boolean areAllChunksLoaded(Ship ship, AABBdc box, Level level) {
        return true;
    }

    private EntityShipCollisionUtils() {
    }
}
