// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.ships.ClientShip: called members only.
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface ClientShip extends LoadedShip {
    ShipTransform getRenderTransform();
}
