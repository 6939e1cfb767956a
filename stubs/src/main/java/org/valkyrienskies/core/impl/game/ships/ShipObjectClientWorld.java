// Stand-in for Valkyrien Skies' org.valkyrienskies.core.impl.game.ships.ShipObjectClientWorld: called members only.
package org.valkyrienskies.core.impl.game.ships;

import java.util.LinkedHashMap;
import java.util.Map;

import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.impl.shadow.Er;
import org.valkyrienskies.core.internal.world.VsiClientShipWorld;

/** Empty until ships are added: the stand-in world has none. */
public class ShipObjectClientWorld implements VsiClientShipWorld {
    private final ShipDataMap<Ship> allShips = new ShipDataMap<>();
    private final ShipDataMap<ClientShip> loadedShips = new ShipDataMap<>();
    private final Map<Long, Er> shipObjects = new LinkedHashMap<>();
    private boolean syncedWithServer;

    @Override
    public ShipDataMap<Ship> getAllShips() {
        return allShips;
    }

    @Override
    public ShipDataMap<ClientShip> getLoadedShips() {
        return loadedShips;
    }

    public Map<Long, Er> getShipObjects() {
        return shipObjects;
    }

    public void addShip(Er ship) {
        allShips.add(ship);
        loadedShips.add(ship);
        shipObjects.put(ship.getId(), ship);
    }

    public void removeShip(long id) {
        allShips.remove(id);
        loadedShips.remove(id);
        shipObjects.remove(id);
    }

    @Override
    public boolean isSyncedWithServer() {
        return syncedWithServer;
    }

    public void setSyncedWithServer(boolean syncedWithServer) {
        this.syncedWithServer = syncedWithServer;
    }
}
