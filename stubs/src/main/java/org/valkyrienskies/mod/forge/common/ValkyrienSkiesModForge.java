// Stand-in for Valkyrien Skies' Forge mod class (org.valkyrienskies.mod.forge.common.ValkyrienSkiesModForge): what it adds
// to the game's own paths here: a right-click on the world where a ship stands reaches the ship's block there, as its
// raycast into ships does.
package org.valkyrienskies.mod.forge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.impl.game.ships.ShipData;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class ValkyrienSkiesModForge {
    public static void register() {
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
