// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.util.ScrollToCodexPage: called members only.
package com.specs.irons_spellbooks.util;

import com.specs.irons_spellbooks.item.ModDataComponents;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ScrollToCodexPage {
    public static final ResourceLocation CODEX_PAGE = ResourceLocation.fromNamespaceAndPath("specs_irons_spellbooks", "codex_page");

    /** A scroll holding a spell becomes a codex page carrying that spell's id; anything else is returned as is. */
    public static ItemStack replace(ItemStack stack) {
        ISpellContainer container = ISpellContainer.get(stack);
        if (container == null || container.isEmpty()) return stack;
        SpellData data = container.getSpellAtIndex(0);
        Item page = BuiltInRegistries.ITEM.get(CODEX_PAGE);
        if (page == null) return stack;
        ItemStack result = new ItemStack(page);
        result.set(ModDataComponents.SPELL_ID.get(), data.getSpell().getSpellResource());
        return result;
    }

    private ScrollToCodexPage() {
    }
}
