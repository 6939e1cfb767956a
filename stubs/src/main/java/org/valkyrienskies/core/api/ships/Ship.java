// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.ships.Ship: called members only.
package org.valkyrienskies.core.api.ships;

import org.joml.Matrix4dc;
import org.valkyrienskies.core.api.ships.properties.ChunkClaim;
import org.valkyrienskies.core.api.ships.properties.IShipActiveChunksSet;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface Ship {
    long getId();

    ShipTransform getTransform();

    default Matrix4dc getShipToWorld() {
        return getTransform().getShipToWorld();
    }

    IShipActiveChunksSet getActiveChunksSet();

    ChunkClaim getChunkClaim();

    String getChunkClaimDimension();
}
