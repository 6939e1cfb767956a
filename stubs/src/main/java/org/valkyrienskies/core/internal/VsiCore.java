// Stand-in for Valkyrien Skies' core instance: called members only.
package org.valkyrienskies.core.internal;

import org.valkyrienskies.core.impl.networking.simple.SimplePacketNetworking;

public class VsiCore {
    private final SimplePacketNetworking simplePacketNetworking = new SimplePacketNetworking();

    public SimplePacketNetworking getSimplePacketNetworking() {
        return simplePacketNetworking;
    }
}
