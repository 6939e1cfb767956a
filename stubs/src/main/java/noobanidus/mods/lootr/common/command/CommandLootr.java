// Stand-in for Lootr's noobanidus.mods.lootr.common.command.CommandLootr: called members only.
package noobanidus.mods.lootr.common.command;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import noobanidus.mods.lootr.common.api.LootrAPI;

public final class CommandLootr {
    public static void convertToCustom(BlockPos pos, ServerLevel level, Consumer<String> feedback, HolderLookup.Provider provider) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) {
            feedback.accept("No block entity at " + pos);
            return;
        }
        LootrAPI.markConverted(blockEntity);
        feedback.accept("Converted block entity at " + pos);
    }

    private CommandLootr() {
    }
}
