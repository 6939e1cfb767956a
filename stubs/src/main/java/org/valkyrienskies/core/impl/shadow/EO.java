// Stand-in for Valkyrien Skies' shaded client ship networking (obfuscated name EO): the client's handlers of the server's
// ship packets. A ship create packet runs its coroutine (EO$e), which adds each ship to the receiving world, and refuses a
// ship that world already holds, as Valkyrien Skies' core does.
package org.valkyrienskies.core.impl.shadow;

import org.valkyrienskies.core.impl.game.ships.ShipDataCommon;
import org.valkyrienskies.core.impl.game.ships.ShipObjectClientWorld;
import org.valkyrienskies.core.impl.networking.impl.PacketShipDataCreate;

public class EO {
    private final ShipObjectClientWorld h;

    public EO(ShipObjectClientWorld receiverWorld) {
        this.h = receiverWorld;
    }

    public ShipObjectClientWorld receiverWorld() {
        return h;
    }

    /** The ship create packet's handler, launched as a coroutine. */
    public void onShipDataCreate(PacketShipDataCreate packet) {
        new e(this, packet).invokeSuspend(null);
    }

    /** Ships the server no longer has, or no longer shows this player: the receiving world drops them. */
    public void onShipDataRemove(java.util.Collection<Long> ids) {
        ids.forEach(h::removeShip);
    }

    /** The coroutine of a ship create packet (its captured networking is c, its packet d). */
    public static final class e {
        private EO c;
        private final PacketShipDataCreate d;

        e(EO networking, PacketShipDataCreate packet) {
            this.c = networking;
            this.d = packet;
        }

        public Object invokeSuspend(Object result) {
            for (ShipDataCommon data : d.getToCreate()) {
                if (c.h.getShipObjects().containsKey(data.getId()))
                    throw new IllegalStateException("Received ship create packet for already loaded ship " + data.getId());
                c.h.addShip(new Er(data));
            }
            return null;
        }
    }
}
