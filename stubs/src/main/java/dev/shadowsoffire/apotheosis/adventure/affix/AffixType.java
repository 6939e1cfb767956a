// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.adventure.affix.AffixType: called members only.
package dev.shadowsoffire.apotheosis.adventure.affix;

public enum AffixType {
    STAT, POTION, ABILITY, DURABILITY, SOCKET
}
