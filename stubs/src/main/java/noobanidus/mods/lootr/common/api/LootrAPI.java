// Stand-in for Lootr's noobanidus.mods.lootr.common.api.LootrAPI: called members only.
package noobanidus.mods.lootr.common.api;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class LootrAPI {
    static final Map<BlockEntity, Object> CONVERTED = Collections.synchronizedMap(new WeakHashMap<>());

    /** The Lootr view of a block entity, or null when Lootr does not manage it. */
    public static Object resolveBlockEntity(BlockEntity blockEntity) {
        return blockEntity == null ? null : CONVERTED.get(blockEntity);
    }

    public static void markConverted(BlockEntity blockEntity) {
        CONVERTED.put(blockEntity, blockEntity);
    }

    private LootrAPI() {
    }
}
