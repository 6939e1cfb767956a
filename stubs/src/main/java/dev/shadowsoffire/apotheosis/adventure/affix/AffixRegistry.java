// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry: empty until affixes are registered.
package dev.shadowsoffire.apotheosis.adventure.affix;

import dev.shadowsoffire.placebo.reload.DynamicRegistry;

public class AffixRegistry extends DynamicRegistry<Affix> {
    public static final AffixRegistry INSTANCE = new AffixRegistry();

    private AffixRegistry() {
        super("affixes");
    }
}
