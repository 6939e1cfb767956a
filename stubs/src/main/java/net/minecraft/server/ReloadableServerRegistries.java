// Stand-in for Minecraft 1.21's net.minecraft.server.ReloadableServerRegistries: the server's loot tables by key.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    public static class Holder {
        private final Map<ResourceLocation, LootTable> lootTables = new LinkedHashMap<>();

        // An unknown key gives the empty table, as in the game.
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key.location(), LootTable.EMPTY);
        }

        public void putLootTable(ResourceLocation id, LootTable table) {
            table.setLootTableId(id);
            lootTables.put(id, table);
        }

        public Map<ResourceLocation, LootTable> lootTables() {
            return lootTables;
        }
    }

    private ReloadableServerRegistries() {
    }
}
