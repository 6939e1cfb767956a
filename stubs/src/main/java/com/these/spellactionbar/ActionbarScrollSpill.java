// Stand-in for Spell Action Bar's com.these.spellactionbar.ActionbarScrollSpill: mixin target only.
package com.these.spellactionbar;

public class ActionbarScrollSpill {
}
