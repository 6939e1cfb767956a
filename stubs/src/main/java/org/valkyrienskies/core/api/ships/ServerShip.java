// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.ships.ServerShip: called members only.
package org.valkyrienskies.core.api.ships;

public interface ServerShip extends LoadedShip {
}
