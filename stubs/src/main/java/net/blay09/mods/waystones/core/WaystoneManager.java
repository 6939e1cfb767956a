// Stand-in for Waystones' net.blay09.mods.waystones.core.WaystoneManager: called members only.
package net.blay09.mods.waystones.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.blay09.mods.waystones.api.IWaystone;
import net.minecraft.server.MinecraftServer;

/**
 * Kept only in memory, one per server. Waystones stores this as saved data in the overworld, so
 * its waystones survive a restart.
 */
public class WaystoneManager {
    private static final Map<MinecraftServer, WaystoneManager> MANAGERS = new WeakHashMap<>();
    private static final WaystoneManager CLIENT = new WaystoneManager();

    private final Map<UUID, IWaystone> waystones = new LinkedHashMap<>();
    private boolean dirty;

    public static synchronized WaystoneManager get(MinecraftServer server) {
        return server == null ? CLIENT : MANAGERS.computeIfAbsent(server, s -> new WaystoneManager());
    }

    public Optional<IWaystone> getWaystoneById(UUID uid) {
        return Optional.ofNullable(waystones.get(uid));
    }

    public void addWaystone(IWaystone waystone) {
        waystones.put(waystone.getWaystoneUid(), waystone);
        m_77762_();
    }

    public void updateWaystone(IWaystone waystone) {
        waystones.put(waystone.getWaystoneUid(), waystone);
        m_77762_();
    }

    /** A waystone broken: it is no longer known. */
    public void removeWaystone(IWaystone waystone) {
        waystones.remove(waystone.getWaystoneUid());
        m_77762_();
    }

    public void m_77762_() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}
