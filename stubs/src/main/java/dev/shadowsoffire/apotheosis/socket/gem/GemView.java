// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.GemView: called members only.
package dev.shadowsoffire.apotheosis.socket.gem;

import dev.shadowsoffire.placebo.reload.DynamicHolder;

public interface GemView {
    DynamicHolder<Gem> gem();

    Purity purity();
}
