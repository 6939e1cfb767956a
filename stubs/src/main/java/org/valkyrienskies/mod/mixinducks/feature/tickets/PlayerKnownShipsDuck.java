// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.mixinducks.feature.tickets.PlayerKnownShipsDuck: called members only.
package org.valkyrienskies.mod.mixinducks.feature.tickets;

public interface PlayerKnownShipsDuck {
    boolean vs_isKnownShip(long shipId);
}
