// Stand-in for Chiikawa's com.dwinovo.chiikawa.entity.AbstractPet: called members only.
package com.dwinovo.chiikawa.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractPet extends PathfinderMob {
    private final SimpleContainer backpack = new SimpleContainer(27);
    private final Set<BlockPos> unreachable = new HashSet<>();

    protected AbstractPet(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public SimpleContainer getBackpack() {
        return backpack;
    }

    public void blacklistUnreachable(BlockPos pos) {
        unreachable.add(pos);
    }

    public boolean isUnreachable(BlockPos pos) {
        return unreachable.contains(pos);
    }
}
