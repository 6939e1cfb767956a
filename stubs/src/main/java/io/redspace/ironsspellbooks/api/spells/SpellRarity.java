// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.spells.SpellRarity: called members only.
package io.redspace.ironsspellbooks.api.spells;

public enum SpellRarity {
    COMMON, UNCOMMON, RARE, EPIC, LEGENDARY;

    public int getValue() {
        return ordinal();
    }
}
