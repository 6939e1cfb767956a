// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.affix.AffixRegistry: empty until affixes are registered.
package dev.shadowsoffire.apotheosis.affix;

import dev.shadowsoffire.placebo.reload.DynamicRegistry;

public class AffixRegistry extends DynamicRegistry<Affix> {
    public static final AffixRegistry INSTANCE = new AffixRegistry();

    private AffixRegistry() {
        super("affixes");
    }
}
