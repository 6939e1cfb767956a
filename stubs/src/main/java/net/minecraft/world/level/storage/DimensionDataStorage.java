// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: called members only.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// Keeps each named data in memory; save() writes every data to a tag that a later load reads back.
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();
    // The level's data folder, once the server sets it: save() writes <name>.dat there, and data never loaded is read from it.
    private java.nio.file.Path folder;

    public void setDataFolder(java.nio.file.Path folder) { this.folder = folder; }

    private CompoundTag stored(String name) {
        java.nio.file.Path file = folder == null ? null : folder.resolve(name + ".dat");
        if (!stored.containsKey(name) && file != null && java.nio.file.Files.isRegularFile(file)) {
            try {
                stored.put(name, net.minecraft.nbt.NbtIo.readCompressed(file).getCompound("data"));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return stored.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            // Stored tags are read as they are, with no data fixing for older formats as Minecraft
            // applies.
            CompoundTag tag = stored(name);
            data = tag != null ? load.apply(tag) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return computeIfAbsent(load, create, name);
    }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // The registry lookup handed to the deserializer is null here, unlike Minecraft, which
        // passes the server's registries.
        return computeIfAbsent(tag -> factory.deserializer().apply(tag, null), factory.constructor(), name);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null && stored(name) != null) {
            data = load.apply(stored.get(name));
            cache.put(name, data);
        }
        return (T) data;
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    /**
     * Writes every cached data whether or not it is dirty, and keeps a copy in memory; Minecraft's
     * storage writes only data marked dirty.
     */
    public void save() {
        cache.forEach((name, data) -> {
            stored.put(name, data.save(new CompoundTag(), null));
            data.setDirty(false);
            if (folder != null) {
                CompoundTag file = new CompoundTag();
                file.put("data", stored.get(name));
                try {
                    java.nio.file.Files.createDirectories(folder);
                    net.minecraft.nbt.NbtIo.writeCompressed(file, folder.resolve(name + ".dat"));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        });
    }

    // Drops the live objects; the next computeIfAbsent loads them from what save() wrote.
    public void reload() {
        save();
        cache.clear();
    }
}
