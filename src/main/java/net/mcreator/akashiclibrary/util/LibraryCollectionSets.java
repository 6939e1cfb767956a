/*
 * Holds a static list of collection sets, filled once in the static initializer. A set counts as
 * completed only when every required item id parses and is registered in the player's collection.
 * getAll hands out an unmodifiable copy, so callers cannot add sets.
 */
package net.mcreator.akashiclibrary.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public final class LibraryCollectionSets {
    private static final List<LibraryCollectionSet> SETS = new ArrayList<>();

    static {
        // Map.of() means this set grants no stat bonuses.
        register(new LibraryCollectionSet(
                "aether_valkyrie",
                "Aether - Valkyrie",
                List.of(
                        "aether:valkyrie_helmet",
                        "aether:valkyrie_chestplate",
                        "aether:valkyrie_leggings",
                        "aether:valkyrie_boots"
                ),
                Map.of()
        ));
    }

    private LibraryCollectionSets() {}

    private static void register(LibraryCollectionSet set) {
        SETS.add(set);
    }

    public static List<LibraryCollectionSet> getAll() {
        return List.copyOf(SETS);
    }

    /**
     * Returns the first set with a matching id, or null when none matches.
     */
    public static LibraryCollectionSet get(String id) {
        return SETS.stream()
                .filter(set -> set.id().equals(id))
                .findFirst()
                .orElse(null);
    }

    public static boolean isCompleted(ServerPlayer player, LibraryCollectionSet set) {
        for (String itemId : set.requiredItemIds()) {
            ResourceLocation id = ResourceLocation.tryParse(itemId);
            // An id that fails to parse makes the set incomplete instead of being skipped.
            if (id == null) return false;
            Item item = BuiltInRegistries.ITEM.get(id);
            if (!LibraryCollectionHelper.isRegistered(player, item)) return false;
        }
        return true;
    }
}
