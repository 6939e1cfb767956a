// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.SocketedGems: called members only.
package dev.shadowsoffire.apotheosis.socket;

import dev.shadowsoffire.apotheosis.socket.gem.GemInstance;

import java.util.List;
import java.util.stream.Stream;

public record SocketedGems(List<GemInstance> gems) {
    public static final SocketedGems EMPTY = new SocketedGems(List.of());

    public Stream<GemInstance> streamValidGems() {
        return gems.stream().filter(GemInstance::isValid);
    }
}
