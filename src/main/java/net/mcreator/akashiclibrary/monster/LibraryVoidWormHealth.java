/*
 * Identifies the void worm type and computes what share of a configured maximum-health target it
 * receives. LibraryMonsterLevelEffects routes override targets through target. inherit records a
 * child worm's share, taken from its parent, in persistent data, and later fraction calls read it.
 */
package net.mcreator.akashiclibrary.monster;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public final class LibraryVoidWormHealth {
    public static final String FRACTION = "akashic_void_worm_health_fraction";

    public static boolean matches(Mob mob) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString()
                .equals("alexsmobs:void_worm");
    }

    /**
     * A stored fraction wins. Otherwise the share is the current base maximum health divided by
     * the type's default. The result is clamped to at most 1, and a non-finite or non-positive
     * value counts as 1.
     */
    public static double fraction(Mob mob) {
        if (!matches(mob)) return 1.0;
        CompoundTag data = mob.getPersistentData();
        double value = data.contains(FRACTION) ? data.getDouble(FRACTION)
                : mob.getAttribute(Attributes.MAX_HEALTH).getBaseValue()
                / DefaultAttributes.getSupplier(mob.getType())
                .getBaseValue(Attributes.MAX_HEALTH);
        return Double.isFinite(value) && value > 0.0 ? Math.min(1.0, value) : 1.0;
    }

    /**
     * A negative target is an unset marker and passes through unscaled.
     */
    public static double target(Mob mob, double target) {
        return target < 0.0 ? target : target * fraction(mob);
    }

    /**
     * Each generation halves the share: 1.0, then 0.5, then 0.25. The parent's stored original
     * city health is also halved, and its boss flag is copied. Nothing happens off the server or
     * when the parent is not a loaded void worm.
     */
    public static void inherit(Mob child, UUID parentId) {
        if (!(child.level() instanceof ServerLevel level)) return;
        if (!(level.getEntity(parentId) instanceof Mob parent) || !matches(parent)) return;
        child.getPersistentData().putDouble(FRACTION, fraction(parent) * 0.5);
        CompoundTag old = parent.getPersistentData();
        if (old.contains("akashic_city_original_health")) {
            child.getPersistentData().putDouble("akashic_city_original_health",
                    old.getDouble("akashic_city_original_health") * 0.5);
        }
        if (old.contains("akashic_city_boss")) {
            child.getPersistentData().putBoolean("akashic_city_boss", true);
        }
    }
}
