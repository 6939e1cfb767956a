// Stand-in for Waystones' net.blay09.mods.waystones.core.PlayerWaystoneManager: the waystones each player has activated,
// and the experience a warp costs: a level per 1000 blocks to the target, at most 3 (Waystones' default config).
package net.blay09.mods.waystones.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.api.IWaystoneTeleportContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PlayerWaystoneManager {
    private static final double BLOCKS_PER_LEVEL = 1000.0;
    private static final int MAXIMUM_COST = 3;
    private static final Map<UUID, List<IWaystone>> ACTIVATED = new HashMap<>();

    public static void activateWaystone(Player player, IWaystone waystone) {
        List<IWaystone> list = ACTIVATED.computeIfAbsent(player.getUUID(), id -> new ArrayList<>());
        if (list.stream().noneMatch(one -> one.getWaystoneUid().equals(waystone.getWaystoneUid()))) list.add(waystone);
    }

    /** A waystone gone: no player has it any more. */
    public static void deactivateWaystone(IWaystone waystone) {
        ACTIVATED.values().forEach(list -> list.removeIf(one -> one.getWaystoneUid().equals(waystone.getWaystoneUid())));
    }

    public static List<IWaystone> getActivatedWaystones(Player player) {
        return ACTIVATED.getOrDefault(player.getUUID(), List.of());
    }

    public static int getExperienceLevelCost(Entity entity, IWaystone target, WarpMode mode, IWaystoneTeleportContext context) {
        if (!(entity instanceof Player player)) return 0;
        double distance = Math.sqrt(player.m_20275_(target.getPos().getX() + 0.5, target.getPos().getY() + 0.5, target.getPos().getZ() + 0.5));
        return Math.min(MAXIMUM_COST, (int) (distance / BLOCKS_PER_LEVEL));
    }
}
