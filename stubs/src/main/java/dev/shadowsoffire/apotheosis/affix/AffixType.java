// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.affix.AffixType: called members only.
package dev.shadowsoffire.apotheosis.affix;

public enum AffixType {
    STAT, BASIC_EFFECT, ABILITY, DURABILITY, SOCKET
}
