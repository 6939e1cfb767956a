// Stand-in for Spec's Iron's Spellbooks fork (specs_irons_spellbooks) com.specs.irons_spellbooks.catalog.SpellCatalog: called members only.
package com.specs.irons_spellbooks.catalog;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public final class SpellCatalog {
    private static boolean includeCreativeSpells;

    /** A spell is listed in the codex when it is enabled and craftable (or creative spells are included). */
    public static boolean isListed(AbstractSpell spell) {
        return spell != null && spell.isEnabled() && (spell.allowCrafting() || includeCreativeSpells());
    }

    public static boolean includeCreativeSpells() {
        return includeCreativeSpells;
    }

    public static void setIncludeCreativeSpells(boolean value) {
        includeCreativeSpells = value;
    }

    private SpellCatalog() {
    }
}
