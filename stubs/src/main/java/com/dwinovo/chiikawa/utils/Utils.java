// Stand-in for Chiikawa's com.dwinovo.chiikawa.utils.Utils: mixin target; the injected method only.
package com.dwinovo.chiikawa.utils;

import com.dwinovo.chiikawa.entity.AbstractPet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public final class Utils {
    public static ItemStack getSeedForBase(ServerLevel level, AbstractPet pet, BlockPos base) {
        return ItemStack.EMPTY;
    }

    private Utils() {
    }
}
