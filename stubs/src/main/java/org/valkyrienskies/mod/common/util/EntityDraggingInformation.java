// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.util.EntityDraggingInformation: called members only.
package org.valkyrienskies.mod.common.util;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public class EntityDraggingInformation {
    private Long lastShipStoodOn;
    private Long lastShipStoodOnServerWriteOnly;
    private int ticksSinceStoodOnShip;
    private int ticksSinceLastServerPacket;
    private int lerpSteps;
    private boolean mountedToEntity;
    private Vector3dc addedMovementLastTick = new Vector3d();
    private Vector3dc relativePositionOnShip;
    private Vector3dc lerpPositionOnShip;
    private Vector3dc serverRelativePlayerPosition;

    public Long getLastShipStoodOn() { return lastShipStoodOn; }
    public void setLastShipStoodOn(Long id) { lastShipStoodOn = id; }
    public Long getLastShipStoodOnServerWriteOnly() { return lastShipStoodOnServerWriteOnly; }
    public void setLastShipStoodOnServerWriteOnly(Long id) { lastShipStoodOnServerWriteOnly = id; }
    public int getTicksSinceStoodOnShip() { return ticksSinceStoodOnShip; }
    public void setTicksSinceStoodOnShip(int ticks) { ticksSinceStoodOnShip = ticks; }
    public int getTicksSinceLastServerPacket() { return ticksSinceLastServerPacket; }
    public void setTicksSinceLastServerPacket(int ticks) { ticksSinceLastServerPacket = ticks; }
    public int getLerpSteps() { return lerpSteps; }
    public void setLerpSteps(int steps) { lerpSteps = steps; }
    public boolean getMountedToEntity() { return mountedToEntity; }
    public void setMountedToEntity(boolean mounted) { mountedToEntity = mounted; }
    public Vector3dc getAddedMovementLastTick() { return addedMovementLastTick; }
    public void setAddedMovementLastTick(Vector3dc movement) { addedMovementLastTick = movement; }
    public Vector3dc getRelativePositionOnShip() { return relativePositionOnShip; }
    public void setRelativePositionOnShip(Vector3dc position) { relativePositionOnShip = position; }
    public Vector3dc getLerpPositionOnShip() { return lerpPositionOnShip; }
    public void setLerpPositionOnShip(Vector3dc position) { lerpPositionOnShip = position; }
    public Vector3dc getServerRelativePlayerPosition() { return serverRelativePlayerPosition; }
    public void setServerRelativePlayerPosition(Vector3dc position) { serverRelativePlayerPosition = position; }

    public boolean isEntityBeingDraggedByAShip() {
        return lastShipStoodOn != null && ticksSinceStoodOnShip < 25;
    }
}
