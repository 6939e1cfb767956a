// Stand-in for Valkyrien Skies' ship kinematics (velocity and transform sent with ship data): called members only.
package org.valkyrienskies.core.impl.game.ships;

import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public record ShipKinematics(Vector3dc velocity, Vector3dc angularVelocity, ShipTransform transform) {
}
