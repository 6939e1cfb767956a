// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.util.EntityShipCollisionUtils: called members only.
package org.valkyrienskies.mod.common.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.joml.primitives.AABBdc;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.mixinducks.feature.tickets.PlayerKnownShipsDuck;

public final class EntityShipCollisionUtils {
    public static final EntityShipCollisionUtils INSTANCE = new EntityShipCollisionUtils();

    /** No ships, so nothing unloaded can be collided with. */
    public static boolean isCollidingWithUnloadedShips(Entity entity) {
        return false;
    }

    // The check per ship, under the name Kotlin gives the lambda: a ship the player hasn't acknowledged or whose chunks aren't loaded.
    // The diagnostics mixin requires its two calls; no ship reaches it here.
    private static boolean isCollidingWithUnloadedShips$lambda$3(Entity entity, Ship ship, AABBdc collider) {
        return entity instanceof PlayerKnownShipsDuck player && !player.vs_isKnownShip(ship.getId()) || !INSTANCE.areAllChunksLoaded(ship, collider, entity.level());
    }

    public boolean areAllChunksLoaded(Ship ship, AABBdc box, Level level) {
        return true;
    }

    private EntityShipCollisionUtils() {
    }
}
