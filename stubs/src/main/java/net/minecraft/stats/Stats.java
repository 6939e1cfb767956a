// Stand-in for Minecraft's net.minecraft.stats.Stats: the stat types the mod reads.
package net.minecraft.stats;

import net.minecraft.world.entity.EntityType;

public final class Stats {
    /** Production name with no Mojang-named twin among the callers: a per-entity-type count (read as kills). */
    public static final StatType<EntityType<?>> f_12986_ = new StatType<>("f_12986_");

    private Stats() {}
}
