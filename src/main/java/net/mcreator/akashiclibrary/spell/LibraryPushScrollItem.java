/*
 * A one-per-stack scroll whose default stack carries the push spell at level 1. The spell is added
 * only in getDefaultInstance; unlike the magic-guard scroll, there is no refill on tick.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.item.Scroll;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class LibraryPushScrollItem extends Scroll {

    public LibraryPushScrollItem() {
        super(new Item.Properties().stacksTo(1));
    }

    @Override
    public ItemStack getDefaultInstance() {
        ItemStack s = new ItemStack(this);
        ISpellContainer.createScrollContainer(LibrarySpellRegistry.PUSH.get(), 1, s);
        return s;
    }
}
