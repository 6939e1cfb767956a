// Stand-in for Apotheosis' (NeoForge 1.21) affix definition (the pool an affix belongs to): called members only.
package dev.shadowsoffire.apotheosis.affix;

public record AffixDefinition(AffixType type, float weight, float quality) {
    public AffixDefinition(AffixType type) {
        this(type, 1.0F, 0.0F);
    }
}
