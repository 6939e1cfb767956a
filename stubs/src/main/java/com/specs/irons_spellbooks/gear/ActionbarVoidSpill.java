// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.gear.ActionbarVoidSpill: mixin target only.
package com.specs.irons_spellbooks.gear;

public class ActionbarVoidSpill {
}
