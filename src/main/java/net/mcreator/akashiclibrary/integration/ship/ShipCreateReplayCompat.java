/*
 * Filters a client batch of ship create data so that ships the client already holds are not
 * created a second time. The plan compares each entry's id, dimension and chunk claim with the
 * ship the client world already has under that id. An unsafe plan lets the whole batch through
 * unchanged. Otherwise replayed entries only refresh the existing ship object's kinematics, and
 * only the new entries are returned for creation.
 */
package net.mcreator.akashiclibrary.integration.ship;

import com.mojang.logging.LogUtils;

import java.util.List;

import org.valkyrienskies.core.api.ships.properties.ChunkClaim;
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon;
import org.valkyrienskies.core.impl.game.ships.ShipObjectClientWorld;
import org.valkyrienskies.core.impl.shadow.Er;

/** Merges repeated ship create packets for ships the client already has. */
public final class ShipCreateReplayCompat {
    private static final ShipWarningLimiter LOG_LIMIT = new ShipWarningLimiter();

    private ShipCreateReplayCompat() {
    }

    public static List<ShipDataCommon> reconcile(ShipObjectClientWorld world, List<ShipDataCommon> incoming) {
        ShipCreateReplayPlan.Plan<ShipDataCommon> plan = ShipCreateReplayPlan.plan(incoming,
            item -> identity(item.getId(), item.getChunkClaimDimension(), item.getChunkClaim()),
            id -> {
                Er existing = (Er) world.getAllShips().getById(id);
                if (existing == null) return null;
                // The existing ship is reusable only when the same object is registered as loaded
                // and as the ship object; any mismatch makes the plan unsafe.
                boolean reusable = world.getLoadedShips().getById(id) == existing
                        && world.getShipObjects().get(id) == existing;
                return new ShipCreateReplayPlan.Known(
                    identity(id, existing.getChunkClaimDimension(), existing.getChunkClaim()), reusable);
            });
        if (!plan.safe()) return incoming;

        // Replays still refresh the kinematics of the existing ship object.
        for (ShipDataCommon data : plan.replays()) {
            ((Er) world.getShipObjects().get(data.getId())).b = data.getKinematics();
        }
        // Counts every entry not created, including in-batch duplicates: with 5 incoming and 2
        // creates, reconciled is 3.
        int repeats = incoming.size() - plan.creates().size();
        // The limiter keyed by this string throttles the info log.
        if (repeats > 0 && LOG_LIMIT.allow("ship-create-replay", System.nanoTime())) {
            LogUtils.getLogger().info("[Akashic Ship Resync] reconciled={} new={} existingUpdated={}", repeats,
                plan.creates().size(), plan.replays().size());
        }
        return plan.creates();
    }

    private static ShipCreateReplayPlan.Identity identity(long id, String dimension, ChunkClaim claim) {
        return new ShipCreateReplayPlan.Identity(id, dimension, claim.getXStart(), claim.getXEnd(),
            claim.getZStart(), claim.getZEnd(), claim.getSize());
    }
}
