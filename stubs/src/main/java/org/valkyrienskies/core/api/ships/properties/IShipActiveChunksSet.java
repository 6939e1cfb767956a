// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.ships.properties.IShipActiveChunksSet: called members only.
package org.valkyrienskies.core.api.ships.properties;

public interface IShipActiveChunksSet {
    boolean contains(int chunkX, int chunkZ);
}
