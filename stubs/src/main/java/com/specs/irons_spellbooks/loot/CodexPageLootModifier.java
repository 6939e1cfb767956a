// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.loot.CodexPageLootModifier: mixin target only.
package com.specs.irons_spellbooks.loot;

import com.mojang.serialization.Codec;
import com.specs.irons_spellbooks.catalog.SpellCatalog;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class CodexPageLootModifier extends LootModifier {
    public CodexPageLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    /** Picks the codex-listed spells a page could be written for; no page item is registered here, so none is added. */
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        List<AbstractSpell> listed = new ArrayList<>();
        for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
            if (SpellCatalog.isListed(spell)) listed.add(spell);
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return null;
    }
}
