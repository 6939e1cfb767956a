// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.world.ServerShipWorldCore: the server's ship world, which
// makes and deletes ships; called members only.
package org.valkyrienskies.core.api.world;

import org.joml.Vector3ic;
import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.internal.world.VsiShipWorld;

public interface ServerShipWorldCore extends VsiShipWorld {
    @Override
    QueryableShipData<ServerShip> getAllShips();

    /** A new empty ship with its own chunk claim, standing at the block. */
    ServerShip createNewShipAtBlock(Vector3ic blockPos, boolean createBlock, double scale, String dimensionId);

    void deleteShip(ServerShip ship);
}
