// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.spells.CastSource: called members only.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK, SCROLL, SWORD, MOB, COMMAND, NONE;

    public boolean consumesMana() {
        return this == SPELLBOOK || this == SWORD;
    }
}
