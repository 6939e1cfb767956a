// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.Deserializers: called members only.
package net.minecraft.world.level.storage.loot;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSerializer;

public final class Deserializers {
    private Deserializers() {
    }

    // A Gson that writes pools in their data-file form.
    public static GsonBuilder createLootTableSerializer() {
        return new GsonBuilder().registerTypeAdapter(LootPool.class,
                (JsonSerializer<LootPool>) (pool, type, context) -> pool.toJson());
    }
    public static GsonBuilder m_78800_() { return createLootTableSerializer(); }
}
