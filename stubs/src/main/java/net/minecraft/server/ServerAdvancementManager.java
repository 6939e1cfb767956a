// Stand-in for Minecraft 1.21's net.minecraft.server.ServerAdvancementManager: the server's advancements by id.
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only added entries; the game loads advancements from data packs.
 */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public void add(AdvancementHolder holder) {
        advancements.put(holder.id(), holder);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return Collections.unmodifiableCollection(advancements.values());
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
