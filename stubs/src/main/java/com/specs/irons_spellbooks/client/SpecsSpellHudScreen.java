// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.client.SpecsSpellHudScreen: mixin target and type test only.
package com.specs.irons_spellbooks.client;

public class SpecsSpellHudScreen {
    protected void rebuildContent() {
    }
}
