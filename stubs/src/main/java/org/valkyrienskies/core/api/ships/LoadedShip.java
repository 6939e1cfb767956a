// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.ships.LoadedShip: called members only.
package org.valkyrienskies.core.api.ships;

public interface LoadedShip extends Ship {
}
