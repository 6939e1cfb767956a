/*
 * Provides a scroll that stacks to 1 and whose default instance already holds the leap spell at
 * level 1.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.Scroll;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** 도약 주문을 담은 스크롤입니다. */
public final class LibraryLeapScrollItem extends Scroll {
    public LibraryLeapScrollItem() {
        super(new Item.Properties().stacksTo(1));
    }

    @Override
    public ItemStack getDefaultInstance() {
        ItemStack stack = new ItemStack(this);
        // Level 1 matches the spell's maximum level of 1.
        ISpellContainer.createScrollContainer((AbstractSpell) LibrarySpellRegistry.LEAP.get(), 1, stack);
        return stack;
    }
}
