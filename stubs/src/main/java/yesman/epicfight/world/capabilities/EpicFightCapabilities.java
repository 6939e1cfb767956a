// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.EpicFightCapabilities: called members only.
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

public final class EpicFightCapabilities {
    private static final Map<Entity, EntityPatch<?>> PATCHES = new WeakHashMap<>();

    /** No entity has a patch unless one was attached. */
    public static <T extends EntityPatch<?>> T getEntityPatch(Entity entity, Class<T> type) {
        EntityPatch<?> patch = entity == null ? null : PATCHES.get(entity);
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    public static void attach(Entity entity, EntityPatch<?> patch) {
        PATCHES.put(entity, patch);
    }

    private EpicFightCapabilities() {
    }
}
