// Stand-in for Valkyrien Skies' org.valkyrienskies.core.api.ships.properties.ChunkClaim: called members only.
package org.valkyrienskies.core.api.ships.properties;

public final class ChunkClaim {
    public static final int DIAMETER = 256;

    private final int xIndex;
    private final int zIndex;

    public ChunkClaim(int xIndex, int zIndex) {
        this.xIndex = xIndex;
        this.zIndex = zIndex;
    }

    public int getXStart() {
        return xIndex * DIAMETER;
    }

    public int getXEnd() {
        return getXStart() + DIAMETER - 1;
    }

    public int getZStart() {
        return zIndex * DIAMETER;
    }

    public int getZEnd() {
        return getZStart() + DIAMETER - 1;
    }

    public int getSize() {
        return DIAMETER;
    }
}
