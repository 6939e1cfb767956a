// Stand-in for Valkyrien Skies' shaded client ship networking (obfuscated name EO): called members only.
package org.valkyrienskies.core.impl.shadow;

import org.valkyrienskies.core.impl.game.ships.ShipObjectClientWorld;

public class EO {
    private final ShipObjectClientWorld h;

    public EO(ShipObjectClientWorld receiverWorld) {
        this.h = receiverWorld;
    }

    public ShipObjectClientWorld receiverWorld() {
        return h;
    }
}
