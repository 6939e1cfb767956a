/*
 * Samples one collision-loading check per player at most every five seconds and records why it was
 * blocked. begin returns a probe and makes it active on this thread. While it is active,
 * missingAcknowledgement and missingChunks write a reason into it, finish logs a warning when
 * blocked or an info line when a previously blocked player recovers, and close clears the thread's
 * probe. A non-null probe must be closed, since while one is active on a thread every later begin
 * on that thread returns null.
 */
package net.mcreator.akashiclibrary.integration.ship;

import com.mojang.logging.LogUtils;

import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.joml.primitives.AABBdc;
import org.slf4j.Logger;
import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** Collects VS collision-loading reasons without changing world or ship state. */
public final class ShipLoadDiagnostics {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Weak keys let windows for discarded player objects be collected.
     */
    private static final WeakHashMap<ServerPlayer, Window> WINDOWS = new WeakHashMap<>();
    private static final ThreadLocal<Probe> ACTIVE = new ThreadLocal<>();

    private static final class Window {
        /**
         * Time of the last sample, whether any sample was taken, and the blocked result of the
         * last finish.
         */
        long time;
        boolean sampled;
        boolean blocked;
    }

    /** State of one sampled check, held per thread. */
    public static final class Probe {
        final ServerPlayer player;
        final Window window;
        String reason = "unclassified";
        /**
         * -1 means no ship identified.
         */
        long ship = -1L;

        Probe(ServerPlayer player, Window window) {
            this.player = player;
            this.window = window;
        }
    }

    private ShipLoadDiagnostics() {
    }

    public static Probe begin(Entity entity) {
        // Non-players, and nested checks on a thread that already has a probe, get null.
        if (!(entity instanceof ServerPlayer player) || ACTIVE.get() != null) return null;
        Window window = WINDOWS.computeIfAbsent(player, ignored -> new Window());
        long now = System.nanoTime();
        // With the last sample at t, a call at t+3s gets null and one at t+6s gets a probe; a
        // negative difference counts as elapsed.
        if (window.sampled && now - window.time >= 0L && now - window.time < 5_000_000_000L) return null;
        window.sampled = true;
        window.time = now;
        Probe probe = new Probe(player, window);
        ACTIVE.set(probe);
        return probe;
    }

    public static void missingAcknowledgement(long shipId) {
        Probe probe = ACTIVE.get();
        if (probe == null) return;
        probe.ship = shipId;
        probe.reason = "missing_client_ack";
    }

    public static void missingChunks(Ship ship, AABBdc box, Level level) {
        Probe probe = ACTIVE.get();
        if (probe == null) return;
        probe.reason = "missing_collision_chunk";
        try {
            probe.ship = ship.getId();
            // Floors the box with a tiny margin, widens it by one block and shifts by 4 to chunk
            // units: minX 31.5 gives (31-1)>>4 = 1, and maxX 40.2 gives (40+1)>>4 = 2.
            int minX = Mth.m_14107_(box.minX() - 1.0E-7) - 1 >> 4;
            int maxX = Mth.m_14107_(box.maxX() + 1.0E-7) + 1 >> 4;
            int minZ = Mth.m_14107_(box.minZ() - 1.0E-7) - 1 >> 4;
            int maxZ = Mth.m_14107_(box.maxZ() + 1.0E-7) + 1 >> 4;
            int visited = 0;
            // Long counters keep the loop from overflowing when a bound is Integer.MAX_VALUE.
            for (long x = minX; x <= maxX; x++) {
                for (long z = minZ; z <= maxZ; z++) {
                    // At most 64 chunks are inspected; after that the reason keeps no coordinates.
                    if (++visited > 64) return;
                    // Appends the first chunk in the ship's active set for which the level lookup
                    // returns null.
                    if (ship.getActiveChunksSet().contains((int) x, (int) z)
                            && level.m_7925_((int) x, (int) z) == null) {
                        probe.reason += "(" + x + "," + z + ")";
                        return;
                    }
                }
            }
        } catch (RuntimeException failure) {
            // Any failure while inspecting replaces the reason, including coordinates already
            // appended.
            probe.reason = "missing_collision_chunk(details_unavailable)";
        }
    }

    public static void finish(Probe probe, boolean blocked) {
        if (probe == null) return;
        try {
            if (blocked) {
                Entity vehicle = probe.player.m_20202_();
                LoadedShip mounted = VSGameUtilsKt.getShipMountedTo(probe.player);
                LOGGER.warn("[Akashic Ship Sync] player={} dimension={} pos={} riding={} vehicle={} "
                                + "mountedShip={} blockedShip={} reason={}. Movement protection remains enabled.",
                        probe.player.m_36316_().getName(),
                        probe.player.m_9236_().m_46472_().m_135782_(),
                        probe.player.m_20183_(),
                        probe.player.m_20159_(),
                        vehicle == null ? "none" : BuiltInRegistries.f_256780_.m_7981_(vehicle.m_6095_()),
                        mounted == null ? -1L : mounted.getId(),
                        probe.ship,
                        probe.reason);
            } else if (probe.window.blocked) {
                // Recovery is logged only when this window's previous finish was blocked.
                LOGGER.info("[Akashic Ship Sync] player={} collision loading check recovered",
                        probe.player.m_36316_().getName());
            }
            // Stored after logging so the next finish can detect recovery; a logging failure skips
            // the update.
            probe.window.blocked = blocked;
        } catch (RuntimeException failure) {
            LOGGER.debug("Ship loading diagnostic unavailable", failure);
        }
    }

    public static void close(Probe probe) {
        // Clears the thread's probe whatever non-null probe is passed.
        if (probe != null) ACTIVE.remove();
    }
}
