// Stand-in for Valkyrien Skies' Forge mod class (org.valkyrienskies.mod.forge.common.ValkyrienSkiesModForge): what it adds
// to the game's own paths here: a right-click on the world where a ship stands reaches the ship's block there, as its
// raycast into ships does; and after each server tick the player is sent the ships of his dimension he does not know yet
// (their create packet, to the client's EO), and told of those gone. He knows none after a change of dimension.
package org.valkyrienskies.mod.forge.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.impl.game.ships.ShipData;
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon;
import org.valkyrienskies.core.impl.game.ships.ShipKinematics;
import org.valkyrienskies.core.impl.game.ships.ShipObjectClientWorld;
import org.valkyrienskies.core.impl.networking.impl.PacketShipDataCreate;
import org.valkyrienskies.core.impl.shadow.EO;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class ValkyrienSkiesModForge {
    private static final EO CLIENT = new EO((ShipObjectClientWorld) VSGameUtilsKt.getShipObjectWorld((ClientLevel) null));
    private static final Set<Long> KNOWN = new HashSet<>();
    private static ResourceKey<Level> knownIn;

    public static void register() {
        NeoForge.EVENT_BUS.addListener(TickEvent.ServerTickEvent.class, event -> {
            if (event.phase != TickEvent.Phase.END || event.getServer().getPlayerList().getPlayers().isEmpty()) return;
            // Only the first player in the list is sent ships in this stub; Valkyrien Skies keeps
            // track of known ships for each player.
            ServerPlayer player = event.getServer().getPlayerList().getPlayers().get(0);
            if (!player.level().dimension().equals(knownIn)) {
                KNOWN.clear();
                knownIn = player.level().dimension();
            }
            List<ShipDataCommon> creates = new ArrayList<>();
            Set<Long> existing = new HashSet<>();
            for (ServerShip ship : VSGameUtilsKt.getShipObjectWorld(player.serverLevel()).getAllShips()) {
                if (!ship.getChunkClaimDimension().equals(VSGameUtilsKt.getDimensionId(player.level()))) continue;
                existing.add(ship.getId());
                if (KNOWN.add(ship.getId())) creates.add(new ShipDataCommon(ship.getId(), ship.getChunkClaimDimension(), ship.getChunkClaim(),
                        new ShipKinematics(new Vector3d(), new Vector3d(), ship.getTransform())));
            }
            List<Long> gone = KNOWN.stream().filter(id -> !existing.contains(id)).toList();
            KNOWN.removeAll(gone);
            if (!gone.isEmpty()) CLIENT.onShipDataRemove(gone);
            // The create packet is passed straight to the client's handler in this stub, while
            // Valkyrien Skies sends it over the network.
            if (!creates.isEmpty()) CLIENT.onShipDataCreate(new PacketShipDataCreate(creates));
        });
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, event -> {
            if (!(event.getLevel() instanceof ServerLevel level) || !level.getBlockState(event.getPos()).isAir()) return;
            for (ServerShip ship : VSGameUtilsKt.getShipObjectWorld(level).getAllShips()) {
                Vector3d at = ship.getShipToWorld().invert(new org.joml.Matrix4d()).transformPosition(new Vector3d(event.getPos().getX(),
                        event.getPos().getY(), event.getPos().getZ()));
                BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
                if (!((ShipData) ship).getBlocks().contains(pos)) continue;
                BlockHitResult hit = new BlockHitResult(net.minecraft.world.phys.Vec3.atCenterOf(pos), event.getHitVec().getDirection(), pos, false);
                event.setCancellationResult(level.getBlockState(pos).use(level, event.getEntity(), event.getHand(), hit));
                event.setCanceled(true);
                return;
            }
        });
    }

    private ValkyrienSkiesModForge() {
    }
}
