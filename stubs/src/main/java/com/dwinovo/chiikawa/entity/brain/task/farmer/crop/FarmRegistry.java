// Stand-in for Chiikawa's com.dwinovo.chiikawa.entity.brain.task.farmer.crop.FarmRegistry: called members only.
package com.dwinovo.chiikawa.entity.brain.task.farmer.crop;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.item.Item;

public final class FarmRegistry {
    private static final CropHandler DEFAULT = new DefaultCropHandler();
    private static final Map<Item, CropHandler> HANDLERS = new ConcurrentHashMap<>();

    public static void register(Item seed, CropHandler handler) {
        HANDLERS.put(seed, handler);
    }

    public static CropHandler forSeed(Item seed) {
        return seed == null ? DEFAULT : HANDLERS.getOrDefault(seed, DEFAULT);
    }

    private FarmRegistry() {
    }
}
