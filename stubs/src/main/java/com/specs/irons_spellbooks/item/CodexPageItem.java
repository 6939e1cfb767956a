// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.item.CodexPageItem: mixin target only.
package com.specs.irons_spellbooks.item;

public class CodexPageItem {
}
