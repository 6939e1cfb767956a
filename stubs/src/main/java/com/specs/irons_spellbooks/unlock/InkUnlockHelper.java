// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.unlock.InkUnlockHelper: called members only.
package com.specs.irons_spellbooks.unlock;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.player.Player;

public final class InkUnlockHelper {
    private static final Map<UUID, int[]> COUNTS = new ConcurrentHashMap<>();

    public static void reconcileToCounts(Player player, int[] counts) {
        COUNTS.put(player.getUUID(), counts.clone());
    }

    public static int[] getCounts(Player player) {
        return COUNTS.getOrDefault(player.getUUID(), new int[0]);
    }

    private InkUnlockHelper() {
    }
}
