// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.VSGameUtilsKt: called members only. The server's ships (assembled
// by ShipAssembler) manage the positions of their chunk claims; a position there stands in the world where the ship's
// transform puts it.
package org.valkyrienskies.mod.common;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.valkyrienskies.core.api.ships.LoadedShip;
import org.joml.Vector3d;
import org.joml.Vector3ic;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.properties.ChunkClaim;
import org.valkyrienskies.core.api.world.ServerShipWorldCore;
import org.valkyrienskies.core.impl.game.ships.ShipData;
import org.valkyrienskies.core.impl.game.ships.ShipDataMap;
import org.valkyrienskies.core.impl.game.ships.ShipObjectClientWorld;
import org.valkyrienskies.core.internal.VsiCore;
import org.valkyrienskies.core.internal.world.VsiClientShipWorld;
import org.valkyrienskies.core.internal.world.VsiShipWorld;

public final class VSGameUtilsKt {
    private static final VsiCore CORE = new VsiCore();
    private static final ShipObjectClientWorld CLIENT_WORLD = new ShipObjectClientWorld();
    private static final ServerWorld SERVER_WORLD = new ServerWorld();

    public static VsiCore getVsCore() {
        return CORE;
    }

    public static VsiShipWorld getShipObjectWorld(Level level) {
        return level instanceof ClientLevel client ? getShipObjectWorld(client) : SERVER_WORLD;
    }

    public static ServerShipWorldCore getShipObjectWorld(ServerLevel level) {
        return SERVER_WORLD;
    }

    public static VsiClientShipWorld getShipObjectWorld(ClientLevel level) {
        return CLIENT_WORLD;
    }

    /** A server ship's position in the world; any other position stays as it is. */
    public static Vec3 toWorldCoordinates(Level level, Vec3 position) {
        // A client level never finds a ship in this stub, so client positions come back unchanged;
        // Valkyrien Skies transforms positions inside client ships too.
        ServerShip ship = level.isClientSide() ? null : managing(level, BlockPos.containing(position.x, position.y, position.z));
        if (ship == null) return position;
        Vector3d world = ship.getShipToWorld().transformPosition(new Vector3d(position.x, position.y, position.z));
        return new Vec3(world.x, world.y, world.z);
    }

    public static LoadedShip getShipMountedTo(Entity entity) {
        // Always null in this stub, so no entity counts as mounted; Valkyrien Skies returns the
        // ship the entity rides on.
        return null;
    }

    public static ServerShip getShipManagingPos(ServerLevel level, BlockPos pos) {
        return managing(level, pos);
    }

    private static ServerShip managing(Level level, BlockPos pos) {
        for (ServerShip ship : SERVER_WORLD.ships) {
            if (ship.getChunkClaimDimension().equals(getDimensionId(level)) && ship.getActiveChunksSet().contains(pos.getX() >> 4, pos.getZ() >> 4))
                return ship;
        }
        return null;
    }

    public static String getDimensionId(Level level) {
        return "minecraft:dimension:" + level.m_46472_().m_135782_();
    }

    public static boolean inAssemblyBlacklist(BlockState state) {
        // Always false in this stub, so assembly keeps every block; Valkyrien Skies checks the
        // state against its assembly blacklist.
        return false;
    }

    private static final class ServerWorld implements ServerShipWorldCore {
        private final ShipDataMap<ServerShip> ships = new ShipDataMap<>();
        private long nextId = 1;

        /** Each ship claims its own square of 256 by 256 chunks, far out along x. */
        @Override
        public ServerShip createNewShipAtBlock(Vector3ic blockPos, boolean createBlock, double scale, String dimensionId) {
            long id = nextId++;
            ShipData ship = new ShipData(id, dimensionId, new ChunkClaim(16 + (int) id, 16));
            ships.add(ship);
            return ship;
        }

        @Override
        public void deleteShip(ServerShip ship) {
            ships.remove(ship.getId());
        }

        @Override
        public ShipDataMap<ServerShip> getAllShips() {
            return ships;
        }

        @Override
        public ShipDataMap<ServerShip> getLoadedShips() {
            return ships;
        }
    }

    private VSGameUtilsKt() {
    }
}
