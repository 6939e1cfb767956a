/*
 * Sends a chat message the first time a player completes each collection set, keeping a per-set
 * flag in the player's persistent data.
 */
package net.mcreator.akashiclibrary.util;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.server.level.ServerPlayer;

public final class LibraryCollectionSetRewards {
    private static final String COMPLETED_PREFIX = "akashic_library_set_completed_";
    private LibraryCollectionSetRewards() {}

    public static void checkAll(ServerPlayer player) {
        for (LibraryCollectionSet set : LibraryCollectionSets.getAll()) {
            if (!LibraryCollectionSets.isCompleted(player, set)) continue;
            String key = COMPLETED_PREFIX + set.id();
            // Skipping flagged sets keeps repeated calls from announcing a set twice.
            if (player.getPersistentData().getBoolean(key)) continue;
            player.getPersistentData().putBoolean(key, true);
            player.sendSystemMessage(LibraryText.literal("도감 세트 완성: " + set.displayName()));
        }
    }
}
