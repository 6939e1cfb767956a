// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.loot.CodexPageLootModifier: mixin target only.
package com.specs.irons_spellbooks.loot;

public class CodexPageLootModifier {
}
