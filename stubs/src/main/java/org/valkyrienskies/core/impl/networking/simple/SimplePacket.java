// Stand-in for Valkyrien Skies' simple packet marker: called members only.
package org.valkyrienskies.core.impl.networking.simple;

public interface SimplePacket {
}
