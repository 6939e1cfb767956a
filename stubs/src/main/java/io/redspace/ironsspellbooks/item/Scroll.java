// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.item.Scroll: called members only.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.api.item.IScroll;
import net.minecraft.world.item.Item;

public class Scroll extends Item implements IScroll {
    public Scroll(Item.Properties properties) {
        super(properties);
    }

    public Scroll() {
        this(new Item.Properties().stacksTo(1));
    }
}
