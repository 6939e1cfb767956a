/*
 * Keeps the client's copy of the registered collection item ids, and the page shown in the
 * collection view, as static state. revision rises on every change to the set, so readers can
 * detect updates by comparing a single number.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryCollectionVariants;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class LibraryClientCollection {

    private static int currentPage = 0;
    private static long revision;

    public static long revision() {
        return revision;
    }

    private static final Set<String> REGISTERED_ITEMS = new HashSet<>();

    public static boolean isRegistered(String itemId) {
        return REGISTERED_ITEMS.contains(itemId);
    }

    public static void register(String itemId) {
        // Only a newly added id bumps revision; registering the same item again changes nothing.
        if (REGISTERED_ITEMS.add(itemId)) revision++;
    }

    public static void clear() {
        REGISTERED_ITEMS.clear();
        // Bumps revision even when the set was already empty.
        revision++;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    public static void nextPage() {
        int totalItems = LibraryCollectionHelper.getTotalItemCount();
        // With 0 items, (0 - 1) / 20 truncates to 0, so the page never moves past the first.
        int maxPage = (totalItems - 1) / 20; // 20 items per page
        if (currentPage < maxPage) {
            currentPage++;
        }
    }

    public static int getRegisteredCount() {
        return REGISTERED_ITEMS.size();
    }

    public static int getVisibleRegisteredCount() {
        int count = 0;
        for (String itemId : REGISTERED_ITEMS) {
            ResourceLocation id = ResourceLocation.tryParse(itemId);
            // Ids that do not parse, or are not in the item registry, are skipped rather than
            // counted.
            if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) continue;
            Item item = BuiltInRegistries.ITEM.get(id);
            if (LibraryCollectionHelper.isVisibleInCollection(item)) {
                count++;
            }
        }
        return count + LibraryCollectionVariants.extraCount(REGISTERED_ITEMS);
    }

    public static void previousPage() {
        if (currentPage > 0) {
            currentPage--;
        }
    }

    public static int getTotalPages() {
        int totalItems = LibraryCollectionHelper.getTotalItemCount();
        // Rounds up: 45 items make 3 pages, and 0 items make 0.
        return (totalItems + 19) / 20; // 20 items per page
    }

    public static void clampCurrentPage() {
        // Keeps the page between 0 and the last page, and at 0 when there are no pages.
        currentPage = Math.max(0, Math.min(currentPage, Math.max(0, getTotalPages() - 1)));
    }
}
