// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.loot.CodexPageLootModifier
// (specs_irons_spellbooks:codex_pages): the add-on's Forge global loot modifier that adds a codex page to each chest's
// roll, of a spell the catalog lists (SpellCatalog.isListed), picked with the roll's random. With the add-on's
// registration of it: its codec, the page item (specs_irons_spellbooks:codex_page) and the add-on's data (the modifier,
// and Forge's global list naming it) served as the add-on's own data pack, as its jar serves it.
package com.specs.irons_spellbooks.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.specs.irons_spellbooks.catalog.SpellCatalog;
import com.specs.irons_spellbooks.item.CodexPageItem;
import com.specs.irons_spellbooks.item.ModDataComponents;
import com.specs.irons_spellbooks.util.ScrollToCodexPage;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;
import standin.host.ModDataPack;

public class CodexPageLootModifier extends LootModifier {
    public static final Codec<CodexPageLootModifier> CODEC = Codec.unit(() -> new CodexPageLootModifier(new LootItemCondition[0]));
    private static final Map<ResourceLocation, String> DATA = Map.of(
            ResourceLocation.parse("forge:loot_modifiers/global_loot_modifiers.json"), "{\"replace\": false, \"entries\": [\"specs_irons_spellbooks:codex_pages\"]}",
            ResourceLocation.parse("specs_irons_spellbooks:loot_modifiers/codex_pages.json"), "{\"type\": \"specs_irons_spellbooks:codex_pages\"}");
    private static Item page;

    public CodexPageLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    /** The add-on's registration: the codec and the page, and its data pack among the pack finders. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void register(IEventBus modBus) {
        Registry.register((Registry) RegisterEvent.registryFor(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS), ResourceLocation.parse("specs_irons_spellbooks:codex_pages"), CODEC);
        page = Registry.register(BuiltInRegistries.ITEM, ScrollToCodexPage.CODEX_PAGE, new CodexPageItem(new Item.Properties()));
        ModDataPack.add(modBus, "specs_irons_spellbooks", "Spec's Iron's Spellbooks", DATA);
    }

    /** A chest's roll gains a page of one listed spell; its id in the page's tag (1.20.1) and component (1.21). */
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!context.getQueriedLootTableId().getPath().startsWith("chests/")) return generatedLoot;
        List<AbstractSpell> listed = new ArrayList<>();
        for (AbstractSpell spell : SpellRegistry.REGISTRY) if (SpellCatalog.isListed(spell)) listed.add(spell);
        if (listed.isEmpty()) return generatedLoot;
        AbstractSpell spell = listed.get(context.getRandom().nextInt(listed.size()));
        ItemStack stack = new ItemStack(page);
        stack.getOrCreateTag().putString("spell_id", spell.getSpellId());
        stack.set(ModDataComponents.SPELL_ID.get(), spell.getSpellResource());
        generatedLoot.add(stack);
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
