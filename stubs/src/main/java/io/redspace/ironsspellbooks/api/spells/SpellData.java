// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.spells.SpellData: called members only.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.util.Objects;

public class SpellData {
    public static final SpellData EMPTY = new SpellData(null, 0, false);

    private final AbstractSpell spell;
    private final int spellLevel;
    private final boolean locked;

    public SpellData(AbstractSpell spell, int level, boolean locked) {
        this.spell = spell;
        this.spellLevel = level;
        this.locked = locked;
    }

    public SpellData(AbstractSpell spell, int level) {
        this(spell, level, false);
    }

    public AbstractSpell getSpell() {
        return spell == null ? SpellRegistry.none() : spell;
    }

    public int getLevel() {
        return spellLevel;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpellData other)) return false;
        return Objects.equals(getSpell().getSpellId(), other.getSpell().getSpellId()) && spellLevel == other.spellLevel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSpell().getSpellId(), spellLevel);
    }

    @Override
    public String toString() {
        return "SpellData[" + getSpell().getSpellId() + ", " + spellLevel + "]";
    }
}
