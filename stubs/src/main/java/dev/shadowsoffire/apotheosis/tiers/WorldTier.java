// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.tiers.WorldTier: a player's tier, HAVEN until set.
package dev.shadowsoffire.apotheosis.tiers;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public enum WorldTier {
    HAVEN, FRONTIER, ASCENT, SUMMIT, PINNACLE;

    /**
     * Tiers live only in this in-memory map here; Apotheosis saves a player's tier with the
     * player.
     */
    private static final Map<Player, WorldTier> TIERS = Collections.synchronizedMap(new WeakHashMap<>());

    public static WorldTier getTier(Player player) {
        return player == null ? HAVEN : TIERS.getOrDefault(player, HAVEN);
    }

    public static void setTier(Player player, WorldTier tier) {
        TIERS.put(player, tier);
    }
}
