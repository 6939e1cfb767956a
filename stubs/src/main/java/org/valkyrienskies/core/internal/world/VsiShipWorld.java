// Stand-in for Valkyrien Skies' ship world of one side: called members only.
package org.valkyrienskies.core.internal.world;

import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.core.api.ships.Ship;

public interface VsiShipWorld {
    QueryableShipData<? extends Ship> getAllShips();

    QueryableShipData<? extends LoadedShip> getLoadedShips();
}
