// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager: one Capability per type name.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(token.getType(), Capability::new);
    }

    private CapabilityManager() {
    }
}
