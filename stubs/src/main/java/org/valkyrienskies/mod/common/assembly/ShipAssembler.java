// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.assembly.ShipAssembler: called members only.
package org.valkyrienskies.mod.common.assembly;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import org.joml.Vector3i;
import org.valkyrienskies.core.api.ships.ServerShip;

public final class ShipAssembler {
    public static class MoveContext {
        private final boolean wasSuccessful;

        public MoveContext(boolean wasSuccessful) {
            this.wasSuccessful = wasSuccessful;
        }

        public boolean getWasSuccessful() {
            return wasSuccessful;
        }
    }

    /** Moves the blocks from one ship (or the world) into another: no ship world runs here, so nothing moves. */
    public static MoveContext moveBlocksFromTo(ServerLevel level, Set<BlockPos> blocks, ServerShip sourceShip, ServerShip targetShip,
            BlockPos bounds, BlockPos localOrigin, Vector3i targetCenter, boolean registerDestinations) {
        return new MoveContext(blocks.isEmpty());
    }

    private ShipAssembler() {
    }
}
