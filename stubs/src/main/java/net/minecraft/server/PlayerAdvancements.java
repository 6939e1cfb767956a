// Stand-in for Minecraft 1.21's net.minecraft.server.PlayerAdvancements: one player's progress per advancement.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        // The new progress is not updated with the advancement's requirements, unlike the game's.
        return progress.computeIfAbsent(holder.id(), id -> new AdvancementProgress());
    }
}
