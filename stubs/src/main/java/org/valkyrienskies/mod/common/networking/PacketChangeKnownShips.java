// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.networking.PacketChangeKnownShips: called members only.
package org.valkyrienskies.mod.common.networking;

import org.valkyrienskies.core.impl.networking.simple.SimplePacket;

public record PacketChangeKnownShips(boolean add, long shipId) implements SimplePacket {
}
