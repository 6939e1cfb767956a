// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.networking.PacketEntityShipMotion: called members only.
package org.valkyrienskies.mod.common.networking;

import org.valkyrienskies.core.impl.networking.simple.SimplePacket;

public class PacketEntityShipMotion implements SimplePacket {
    private final int entityID;
    private final long shipID;
    private final double x, y, z;
    private final double xVel, yVel, zVel;
    private final double yRot, xRot;

    public PacketEntityShipMotion(int entityID, long shipID, double x, double y, double z, double xVel, double yVel,
            double zVel, double yRot, double xRot) {
        this.entityID = entityID;
        this.shipID = shipID;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xVel = xVel;
        this.yVel = yVel;
        this.zVel = zVel;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public int getEntityID() { return entityID; }
    public long getShipID() { return shipID; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getXVel() { return xVel; }
    public double getYVel() { return yVel; }
    public double getZVel() { return zVel; }
    public double getYRot() { return yRot; }
    public double getXRot() { return xRot; }
}
