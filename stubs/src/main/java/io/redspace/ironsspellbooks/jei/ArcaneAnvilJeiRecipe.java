// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe: the accessed field only.
package io.redspace.ironsspellbooks.jei;

import net.minecraft.world.item.Item;

public class ArcaneAnvilJeiRecipe {
    protected Item rightItem;
}
