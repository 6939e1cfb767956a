// Stand-in for Valkyrien Skies' org.valkyrienskies.core.impl.game.ships.ShipDataCommon: called members only.
package org.valkyrienskies.core.impl.game.ships;

import org.valkyrienskies.core.api.ships.properties.ChunkClaim;

public class ShipDataCommon {
    private final long id;
    private final String chunkClaimDimension;
    private final ChunkClaim chunkClaim;
    private ShipKinematics kinematics;

    public ShipDataCommon(long id, String chunkClaimDimension, ChunkClaim chunkClaim, ShipKinematics kinematics) {
        this.id = id;
        this.chunkClaimDimension = chunkClaimDimension;
        this.chunkClaim = chunkClaim;
        this.kinematics = kinematics;
    }

    public long getId() {
        return id;
    }

    public String getChunkClaimDimension() {
        return chunkClaimDimension;
    }

    public ChunkClaim getChunkClaim() {
        return chunkClaim;
    }

    public ShipKinematics getKinematics() {
        return kinematics;
    }

    public void setKinematics(ShipKinematics kinematics) {
        this.kinematics = kinematics;
    }
}
