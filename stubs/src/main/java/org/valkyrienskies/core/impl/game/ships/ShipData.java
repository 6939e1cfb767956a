// Stand-in for Valkyrien Skies' org.valkyrienskies.core.impl.game.ships.ShipData: one server ship. Its blocks stand in its
// chunk claim (the shipyard); its transform only translates them to where the ship is in the world (the stand-in's ships
// neither move nor turn).
package org.valkyrienskies.core.impl.game.ships;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.properties.ChunkClaim;
import org.valkyrienskies.core.api.ships.properties.IShipActiveChunksSet;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public class ShipData implements ServerShip {
    private final long id;
    private final String dimension;
    private final ChunkClaim claim;
    private final Matrix4d shipToWorld = new Matrix4d();
    private final Set<BlockPos> blocks = new LinkedHashSet<>();

    public ShipData(long id, String dimension, ChunkClaim claim) {
        this.id = id;
        this.dimension = dimension;
        this.claim = claim;
    }

    @Override
    public long getId() { return id; }

    @Override
    public ShipTransform getTransform() {
        return new ShipTransform() {
            @Override
            public Matrix4dc getShipToWorld() { return shipToWorld; }

            @Override
            public Quaterniondc getShipCoordinatesToWorldCoordinatesRotation() { return new Quaterniond(); }
        };
    }

    /** Where the ship stands: the world position of its shipyard's origin. */
    public void setTranslation(double x, double y, double z) {
        shipToWorld.translation(x, y, z);
    }

    /** The middle block of its chunk claim, at the given height. */
    public BlockPos getShipyardCenter(int y) {
        return new BlockPos((claim.getXStart() + claim.getSize() / 2) << 4, y, (claim.getZStart() + claim.getSize() / 2) << 4);
    }

    @Override
    public IShipActiveChunksSet getActiveChunksSet() {
        return (chunkX, chunkZ) -> chunkX >= claim.getXStart() && chunkX <= claim.getXEnd() && chunkZ >= claim.getZStart() && chunkZ <= claim.getZEnd();
    }

    @Override
    public ChunkClaim getChunkClaim() { return claim; }

    @Override
    public String getChunkClaimDimension() { return dimension; }

    /** The shipyard positions of its blocks (kept as blocks are relocated in and out). */
    public Set<BlockPos> getBlocks() { return blocks; }
}
