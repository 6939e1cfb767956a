// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.menu.RemappableActionbarSlot: called members only.
package com.specs.irons_spellbooks.menu;

public class RemappableActionbarSlot {
    private boolean mapped;

    public boolean isMapped() {
        return mapped;
    }

    public void setMapped(boolean mapped) {
        this.mapped = mapped;
    }
}
