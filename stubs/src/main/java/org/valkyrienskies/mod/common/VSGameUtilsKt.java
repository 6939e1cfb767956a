// Stand-in for Valkyrien Skies' org.valkyrienskies.mod.common.VSGameUtilsKt: called members only; the stand-in world has no ships.
package org.valkyrienskies.mod.common;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.core.api.ships.ServerShip;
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

    public static VsiClientShipWorld getShipObjectWorld(ClientLevel level) {
        return CLIENT_WORLD;
    }

    /** No ship manages any position, so world coordinates are the input. */
    public static Vec3 toWorldCoordinates(Level level, Vec3 position) {
        return position;
    }

    public static LoadedShip getShipMountedTo(Entity entity) {
        return null;
    }

    public static ServerShip getShipManagingPos(ServerLevel level, BlockPos pos) {
        return null;
    }

    public static String getDimensionId(Level level) {
        return "minecraft:dimension:" + level.m_46472_().m_135782_();
    }

    public static boolean inAssemblyBlacklist(BlockState state) {
        return false;
    }

    private static final class ServerWorld implements VsiShipWorld {
        private final ShipDataMap<ServerShip> ships = new ShipDataMap<>();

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
