/*
 * Keeps one shared set of excluded item ids. It is loaded lazily from a text file in the config
 * directory on first use and written back in full after each toggle. The file holds one id per
 * line, and blank lines and lines starting with # are skipped. Every public method synchronizes on
 * the class, so lazy loading and changes share one lock. replaceFromServer swaps in a received
 * list without saving it.
 */
package net.mcreator.akashiclibrary.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLPaths;

public final class LibraryItemExclusionManager {
    /**
     * LinkedHashSet keeps first-insertion order, so the saved file and getExcludedItems list ids
     * in the order they were added.
     */
    private static final Set<String> EXCLUDED = new LinkedHashSet<>();
    private static boolean loaded;

    private LibraryItemExclusionManager() {}

    private static Path getPath() {
        return FMLPaths.CONFIGDIR.get().resolve("akashic_library_excluded_items.txt");
    }

    private static synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Set before reading, so a missing or unreadable file is not retried on every call and the
        // set simply stays as it is.
        loaded = true;
        Path path = getPath();
        if (!Files.exists(path)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String id = line.trim();
                if (!id.isEmpty() && !id.startsWith("#")) {
                    EXCLUDED.add(id);
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            // Keep a copy of the unreadable file, so the next save does not lose its ids.
            try {
                Files.copy(path, path.resolveSibling("akashic_library_excluded_items.txt.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException copyError) {
                copyError.printStackTrace();
            }
        }
    }

    public static synchronized boolean isExcluded(String itemId) {
        ensureLoaded();
        return itemId != null && EXCLUDED.contains(itemId);
    }

    public static synchronized List<String> getExcludedItems() {
        ensureLoaded();
        return List.copyOf(EXCLUDED);
    }

    public static synchronized boolean toggle(String itemId) {
        ensureLoaded();
        if (itemId == null || itemId.isBlank() || "minecraft:air".equals(itemId)) {
            return false;
        }
        // remove returns true when the id was present, so excluded is true only when the id was
        // absent and is now added; toggling "minecraft:stone" twice returns true, then false.
        boolean excluded = !EXCLUDED.remove(itemId);
        if (excluded) {
            EXCLUDED.add(itemId);
        }
        // The whole set is rewritten after each change.
        save();
        return excluded;
    }

    public static synchronized void replaceFromServer(Collection<String> itemIds) {
        EXCLUDED.clear();
        if (itemIds != null) {
            EXCLUDED.addAll(itemIds);
        }
        // Marking the set as loaded stops a later ensureLoaded from merging the local file's ids
        // into the server's list.
        loaded = true;
    }

    /**
     * Called only from toggle, under the class lock; Files.write replaces the file, and on failure
     * the in-memory set keeps the change.
     */
    private static void save() {
        try {
            Path path = getPath();
            Files.createDirectories(path.getParent());
            Files.write(path, EXCLUDED, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
