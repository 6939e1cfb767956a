// Stand-in for Valkyrien Skies' queryable ship collection (ships by id): called members only.
package org.valkyrienskies.core.impl.game.ships;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.primitives.AABBdc;
import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.core.api.ships.Ship;

public class ShipDataMap<T extends Ship> implements QueryableShipData<T> {
    private final Map<Long, T> ships = new LinkedHashMap<>();

    public void add(T ship) {
        ships.put(ship.getId(), ship);
    }

    public T remove(long id) {
        return ships.remove(id);
    }

    @Override
    public T getById(long id) {
        return ships.get(id);
    }

    /** Ships have no bounds in the stand-in, so every ship of the dimension matches. */
    @Override
    public Iterable<T> getIntersecting(AABBdc box, String dimensionId) {
        List<T> result = new ArrayList<>();
        for (T ship : ships.values())
            if (dimensionId == null || dimensionId.equals(ship.getChunkClaimDimension()))
                result.add(ship);
        return result;
    }

    @Override
    public Iterator<T> iterator() {
        return ships.values().iterator();
    }
}
