// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.ships.properties.ShipTransform: called members only.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4dc;
import org.joml.Quaterniondc;

public interface ShipTransform {
    Matrix4dc getShipToWorld();

    Quaterniondc getShipCoordinatesToWorldCoordinatesRotation();
}
