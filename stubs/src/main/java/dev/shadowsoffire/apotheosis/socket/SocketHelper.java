// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.SocketHelper: sockets and gems kept per stack.
package dev.shadowsoffire.apotheosis.socket;

import dev.shadowsoffire.apotheosis.socket.gem.GemInstance;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;

public final class SocketHelper {
    private static final Map<ItemStack, Integer> SOCKETS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<ItemStack, SocketedGems> GEMS = Collections.synchronizedMap(new WeakHashMap<>());

    public static int getSockets(ItemStack stack) {
        return SOCKETS.getOrDefault(stack, 0);
    }

    public static void setSockets(ItemStack stack, int sockets) {
        SOCKETS.put(stack, sockets);
    }

    public static SocketedGems getGems(ItemStack stack) {
        return GEMS.getOrDefault(stack, SocketedGems.EMPTY);
    }

    public static void setGems(ItemStack stack, List<GemInstance> gems) {
        GEMS.put(stack, new SocketedGems(List.copyOf(gems)));
    }

    private SocketHelper() {
    }
}
