// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.util.RelocationUtilKt: moves one block (with its block entity's
// data) to another position, leaving air; the ship it goes into (or leaves) keeps count of its blocks.
package org.valkyrienskies.mod.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.impl.game.ships.ShipData;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class RelocationUtilKt {
    public static void relocateBlock(Level level, BlockPos from, BlockPos to, boolean update, ServerShip ship, Rotation rotation) {
        BlockState state = level.getBlockState(from);
        BlockEntity source = level.getBlockEntity(from);
        CompoundTag data = source == null ? null : source.saveWithoutMetadata(level.registryAccess());
        int flags = update ? 3 : 2;
        // The state is placed unrotated, because this stub ignores the rotation argument, while
        // Valkyrien Skies' relocateBlock rotates the moved state by it.
        level.setBlock(to, state, flags);
        BlockEntity target = level.getBlockEntity(to);
        if (data != null && target != null) target.loadWithComponents(data, level.registryAccess());
        level.setBlock(from, Blocks.AIR.defaultBlockState(), flags);
        if (level instanceof ServerLevel server && VSGameUtilsKt.getShipManagingPos(server, from) instanceof ShipData out) out.getBlocks().remove(from);
        if (ship instanceof ShipData into) into.getBlocks().add(to.immutable());
    }

    private RelocationUtilKt() {
    }
}
