// Stand-in for Valkyrien Skies' shaded client ship object (obfuscated name Er): called members only.
package org.valkyrienskies.core.impl.shadow;

import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.properties.ChunkClaim;
import org.valkyrienskies.core.api.ships.properties.IShipActiveChunksSet;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon;
import org.valkyrienskies.core.impl.game.ships.ShipKinematics;

public class Er implements ClientShip {
    private final ShipDataCommon data;
    public ShipKinematics b;

    public Er(ShipDataCommon data) {
        this.data = data;
        this.b = data.getKinematics();
    }

    @Override
    public long getId() {
        return data.getId();
    }

    @Override
    public ShipTransform getTransform() {
        return b == null ? null : b.transform();
    }

    @Override
    public ShipTransform getRenderTransform() {
        // Gives the same transform as getTransform in this stub, while Valkyrien Skies
        // interpolates a client ship's render transform between ticks.
        return getTransform();
    }

    @Override
    public IShipActiveChunksSet getActiveChunksSet() {
        return (x, z) -> false;
    }

    @Override
    public ChunkClaim getChunkClaim() {
        return data.getChunkClaim();
    }

    @Override
    public String getChunkClaimDimension() {
        return data.getChunkClaimDimension();
    }
}
