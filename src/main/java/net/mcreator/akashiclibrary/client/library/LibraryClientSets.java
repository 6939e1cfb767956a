/*
 * Holds, as static client state, the ids of unlocked sets and the display views of those sets.
 * Both lists can be replaced wholesale, and ids can also be added one at a time. The getters
 * return read-only views of the live lists, so they reflect later changes.
 */
package net.mcreator.akashiclibrary.client.library;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LibraryClientSets {
    private static final List<String> UNLOCKED_SETS = new ArrayList<>();
    private static final List<SetView> SET_VIEWS = new ArrayList<>();

    public record SetView(String internalId, String displayName, String iconItemId, List<String> effectDescriptions, List<String> requirementItemIds) {
    }

    private LibraryClientSets() {
    }

    public static void clear() {
        UNLOCKED_SETS.clear();
        SET_VIEWS.clear();
    }

    /**
     * Replaces all views. A null list leaves none, and entries that are null or have a blank id
     * are dropped. Unlike the ids, duplicate views are not filtered.
     */
    public static void setUnlockedSetViews(List<SetView> sets) {
        SET_VIEWS.clear();
        if (sets == null) {
            return;
        }

        for (SetView set : sets) {
            if (set == null || set.internalId() == null || set.internalId().isBlank()) {
                continue;
            }

            SET_VIEWS.add(set);
        }
    }

    public static void setUnlockedSets(List<String> sets) {
        UNLOCKED_SETS.clear();
        if (sets == null) {
            return;
        }

        for (String internalId : sets) {
            // Keeps first-seen order and drops null, blank and repeated ids.
            if (internalId != null && !internalId.isBlank() && !UNLOCKED_SETS.contains(internalId)) {
                UNLOCKED_SETS.add(internalId);
            }
        }
    }

    /**
     * Ignores null, blank or already-present ids, so the list stays free of duplicates.
     */
    public static void addUnlockedSet(String internalId) {
        if (internalId == null || internalId.isBlank()) {
            return;
        }

        if (!UNLOCKED_SETS.contains(internalId)) {
            UNLOCKED_SETS.add(internalId);
        }
    }

    /**
     * Linear search over the id list.
     */
    public static boolean isUnlocked(String internalId) {
        return UNLOCKED_SETS.contains(internalId);
    }

    public static int getUnlockedSetCount() {
        return UNLOCKED_SETS.size();
    }

    public static List<String> getUnlockedSets() {
        return Collections.unmodifiableList(UNLOCKED_SETS);
    }

    public static List<SetView> getUnlockedSetViews() {
        return Collections.unmodifiableList(SET_VIEWS);
    }
}
