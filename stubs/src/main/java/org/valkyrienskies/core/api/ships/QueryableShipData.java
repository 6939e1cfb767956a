// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.ships.QueryableShipData: called members only.
package org.valkyrienskies.core.api.ships;

import org.joml.primitives.AABBdc;

public interface QueryableShipData<T extends Ship> extends Iterable<T> {
    T getById(long id);

    Iterable<T> getIntersecting(AABBdc box, String dimensionId);
}
