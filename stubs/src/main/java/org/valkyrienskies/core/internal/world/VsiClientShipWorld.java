// Stand-in for Valkyrien Skies' org.valkyrienskies.core.internal.world.VsiClientShipWorld: called members only.
package org.valkyrienskies.core.internal.world;

import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.QueryableShipData;

public interface VsiClientShipWorld extends VsiShipWorld {
    @Override
    QueryableShipData<ClientShip> getLoadedShips();

    boolean isSyncedWithServer();
}
