// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.affix.Affix: called members only.
package dev.shadowsoffire.apotheosis.affix;

import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent;

public abstract class Affix {
    protected final AffixDefinition definition;

    protected Affix(AffixDefinition definition) {
        this.definition = definition;
    }

    public AffixDefinition definition() {
        return definition;
    }

    public void addModifiers(AffixInstance instance, StackAttributeModifiersEvent event) {
    }
}
