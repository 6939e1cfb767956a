// Stand-in for Eureka's org.valkyrienskies.eureka.util.ShipAssembler (a Kotlin object): a helm's assembly collects the blocks
// joined to it into a Valkyrien Skies ship, and its disassembly puts the ship's blocks back into the world.
package org.valkyrienskies.eureka.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.impl.game.ships.ShipData;
import org.valkyrienskies.eureka.EurekaConfig;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.util.RelocationUtilKt;

public final class ShipAssembler {
    public static final ShipAssembler INSTANCE = new ShipAssembler();

    /** The blocks the predicate takes, joined face to face to the centre (at most the config's maximum), as one new ship. */
    public ServerShip collectBlocks(ServerLevel level, BlockPos center, Predicate<BlockState> predicate) {
        Set<BlockPos> blocks = new LinkedHashSet<>();
        Deque<BlockPos> open = new ArrayDeque<>();
        open.add(center);
        while (!open.isEmpty() && blocks.size() < EurekaConfig.SERVER.getMaxShipBlocks()) {
            BlockPos pos = open.poll();
            if (blocks.contains(pos) || !predicate.test(level.getBlockState(pos))) continue;
            blocks.add(pos);
            for (Direction side : Direction.values()) open.add(pos.relative(side));
        }
        return org.valkyrienskies.mod.common.assembly.ShipAssembler.assembleToShip$default(level, blocks, 0.0, 4, null);
    }

    /** Every block of the ship goes back to the world, keeping its place to the ship's centre; the ship is deleted. */
    public void unfillShip(ServerLevel level, ServerShip ship, BlockPos shipCenter, BlockPos worldCenter) {
        for (BlockPos pos : Set.copyOf(((ShipData) ship).getBlocks())) {
            RelocationUtilKt.relocateBlock(level, pos, worldCenter.offset(pos.getX() - shipCenter.getX(), pos.getY() - shipCenter.getY(),
                    pos.getZ() - shipCenter.getZ()), true, null, Rotation.NONE);
        }
        VSGameUtilsKt.getShipObjectWorld(level).deleteShip(ship);
    }

    private ShipAssembler() {
    }
}
