// Stand-in for Valkyrien Skies' org.valkyrienskies.core.impl.networking.impl.PacketShipDataCreate: called members only.
package org.valkyrienskies.core.impl.networking.impl;

import java.util.List;

import org.valkyrienskies.core.impl.game.ships.ShipDataCommon;

public class PacketShipDataCreate {
    private final List<ShipDataCommon> toCreate;

    public PacketShipDataCreate(List<ShipDataCommon> toCreate) {
        this.toCreate = toCreate;
    }

    public List<ShipDataCommon> getToCreate() {
        return toCreate;
    }
}
