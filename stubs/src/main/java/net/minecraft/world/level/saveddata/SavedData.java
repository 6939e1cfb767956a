// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData: called members only.
package net.minecraft.world.level.saveddata;

import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.DataFixTypes;

public abstract class SavedData {
    private boolean dirty;

    // 1.21 form; by default hands on to the 1.20 form.
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) { return save(tag); }

    // 1.20 Mojang-named form; by default hands on to the production-named one.
    public CompoundTag save(CompoundTag tag) { return m_7176_(tag); }

    public CompoundTag m_7176_(CompoundTag tag) { return tag; }

    public void setDirty() { setDirty(true); }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    public boolean isDirty() { return dirty; }

    public void m_77762_() { setDirty(); }

    public boolean m_77764_() { return isDirty(); }

    public record Factory<T extends SavedData>(Supplier<T> constructor,
            BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, DataFixTypes type) {
    }
}
