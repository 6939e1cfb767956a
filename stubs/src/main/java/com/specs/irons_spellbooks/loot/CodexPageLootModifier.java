// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.loot.CodexPageLootModifier: mixin target only.
package com.specs.irons_spellbooks.loot;

import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class CodexPageLootModifier extends LootModifier {
    public CodexPageLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    /** No page item is registered here, so none is added. */
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return null;
    }
}
