// Stand-in for Valkyrien Skies' simple packet networking: keeps what was sent, since there is no server connection.
package org.valkyrienskies.core.impl.networking.simple;

import java.util.ArrayList;
import java.util.List;

public class SimplePacketNetworking {
    private final List<SimplePacket> sentToServer = new ArrayList<>();

    public void sendToServer(SimplePacket packet) {
        sentToServer.add(packet);
    }

    public List<SimplePacket> getSentToServer() {
        return sentToServer;
    }
}
