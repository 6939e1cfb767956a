// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.item.SpellBook: called members only.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.api.item.ISpellbook;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SpellBook extends Item implements ISpellbook {
    protected final int maxSpellSlots;

    public SpellBook(int maxSpellSlots, Item.Properties properties) {
        super(properties);
        this.maxSpellSlots = maxSpellSlots;
    }

    public SpellBook() {
        this(1, new Item.Properties().stacksTo(1));
    }

    public int getMaxSpellSlots() {
        return maxSpellSlots;
    }

    public void initializeSpellContainer(ItemStack stack) {
        if (stack != null && !ISpellContainer.isSpellContainer(stack)) ISpellContainer.create(maxSpellSlots, stack);
    }
}
