/*
 * Tracks collection entries that the item id alone cannot tell apart: scrolls with a spell id and
 * bound gems with a purity. key builds a three-part key joined by '|', and stack rebuilds an item
 * stack from such a key. register stores the keys as a string list in persistent data, and
 * extraCount turns them into extra collection points.
 */
package net.mcreator.akashiclibrary.util;

import com.specs.irons_spellbooks.item.ModDataComponents;

import dev.shadowsoffire.apotheosis.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;

public final class LibraryCollectionVariants {
    private static final String SAVED = "akashic_library_collected_variants_v1";
    private LibraryCollectionVariants() {}

    /**
     * Only the two prefixes that key builds count; registered and register drop any other key.
     */
    public static boolean isVariant(String key) {
        return key != null && (key.startsWith("codex_scroll|") || key.startsWith("apoth_gem|"));
    }

    /**
     * Returns null unless a loaded mod supplies a spell id or a bound gem; the spell check comes
     * first.
     */
    public static String key(ItemStack s) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(s.getItem());
        if (ModList.get().isLoaded("specs_irons_spellbooks")) {
            ResourceLocation spell = s.get(ModDataComponents.SPELL_ID.get());
            if (spell != null) return "codex_scroll|" + id + "|" + spell;
        }
        if (ModList.get().isLoaded("apotheosis") && s.getItem() instanceof GemItem) {
            var gem = GemItem.getGem(s);
            if (gem.isBound()) return "apoth_gem|" + gem.get().getId() + "|" + GemItem.getPurity(s).name();
        }
        return null;
    }

    public static ItemStack stack(String key) {
        String[] p = key.split("\\|");
        // Any other part count, an unknown prefix, an unloaded mod or an unknown gem gives EMPTY.
        if (p.length != 3) return ItemStack.EMPTY;
        if (p[0].equals("codex_scroll") && ModList.get().isLoaded("specs_irons_spellbooks")) {
            ItemStack result = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(p[1])));
            result.set(ModDataComponents.SPELL_ID.get(), ResourceLocation.parse(p[2]));
            return result;
        }
        if (p[0].equals("apoth_gem") && ModList.get().isLoaded("apotheosis")) {
            var gem = GemRegistry.INSTANCE.getValue(ResourceLocation.parse(p[1]));
            if (gem != null) return GemItem.createStack(gem, Purity.valueOf(p[2]));
        }
        return ItemStack.EMPTY;
    }

    public static Set<String> registered(Player p) {
        Set<String> result = new LinkedHashSet<>();
        // Type 8 reads string entries; the LinkedHashSet drops duplicates and keeps the saved
        // order.
        ListTag list = p.getPersistentData().getList(SAVED, 8);
        for (int i = 0; i < list.size(); i++) if (isVariant(list.getString(i))) result.add(list.getString(i));
        return result;
    }

    public static void register(Player p, String key) {
        if (!isVariant(key)) return;
        // The whole list is rewritten from the merged set, so registering a key again changes
        // nothing.
        Set<String> all = registered(p); all.add(key);
        ListTag list = new ListTag(); all.forEach(s -> list.add(StringTag.valueOf(s)));
        p.getPersistentData().put(SAVED, list);
    }

    public static int extraCount(Collection<String> identities) {
        Map<String, Integer> counts = new HashMap<>();
        for (String id : identities) {
            if (!isVariant(id)) continue;
            ItemStack s = LibraryItemIdentity.stack(id);
            // Empty, barrier or hidden stacks are not counted.
            if (!s.isEmpty() && !s.is(Items.BARRIER)
                    && LibraryCollectionHelper.isVisibleInCollection(s.getItem())) {
                counts.merge(BuiltInRegistries.ITEM.getKey(s.getItem()).toString(), 1, Integer::sum);
            }
        }
        // Each base item adds one less than its number of variant keys, so a single variant adds
        // nothing; e.g. three gem keys of one item add 2.
        return counts.values().stream().mapToInt(n -> Math.max(0, n - 1)).sum();
    }
}
