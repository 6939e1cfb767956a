// Stand-in for Waystones' net.blay09.mods.waystones.api.IWaystone: called members only.
package net.blay09.mods.waystones.api;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface IWaystone {
    UUID getWaystoneUid();

    boolean isValid();

    ResourceKey<Level> getDimension();

    BlockPos getPos();

    String getName();
}
