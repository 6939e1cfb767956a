// Stand-in for Spell Action Bar's com.these.spellactionbar.SpellActionbarData: called members only.
package com.these.spellactionbar;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class SpellActionbarData {
    public static final int PAGES = 2;
    public static final int SLOTS = 9;
    private final List<List<ItemStack>> pages = new ArrayList<>();

    public SpellActionbarData() {
        for (int page = 0; page < PAGES; page++) {
            List<ItemStack> slots = new ArrayList<>();
            for (int slot = 0; slot < SLOTS; slot++) slots.add(ItemStack.EMPTY);
            pages.add(slots);
        }
    }

    public List<ItemStack> getBarSlots(int page) {
        return pages.get(page);
    }

    public ItemStack getSlot(int page, int slot) {
        return pages.get(page).get(slot);
    }

    public void setSlot(int page, int slot, ItemStack stack) {
        pages.get(page).set(slot, stack);
    }
}
