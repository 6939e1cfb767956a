// Stand-in for Eureka's org.valkyrienskies.eureka.block.ShipHelmBlock (mod id vs_eureka; the block vs_eureka:oak_ship_helm):
// right-clicked, it does what its screen's buttons do: a helm in the world assembles the blocks joined to it that are not
// on Eureka's blacklist into a ship, a helm on a ship disassembles the ship where it stands.
package org.valkyrienskies.eureka.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.impl.game.ships.ShipData;
import org.valkyrienskies.eureka.EurekaConfig;
import org.valkyrienskies.eureka.util.ShipAssembler;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class ShipHelmBlock extends Block {
    public ShipHelmBlock(Properties properties) {
        super(properties);
    }

    /** As Eureka's loader does: the oak helm registered and the mod loaded. */
    public static void register() {
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse("vs_eureka:oak_ship_helm"), new ShipHelmBlock(Properties.of().strength(2.5F)));
        net.neoforged.fml.ModList.get().add("vs_eureka");
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        ServerShip ship = VSGameUtilsKt.getShipManagingPos(server, pos);
        if (ship == null) {
            ShipAssembler.INSTANCE.collectBlocks(server, pos, block -> !block.isAir()
                    && !EurekaConfig.SERVER.getBlockBlacklist().contains(BuiltInRegistries.BLOCK.getKey(block.getBlock()).toString()));
        } else {
            BlockPos shipCenter = ((ShipData) ship).getShipyardCenter(pos.getY());
            Vector3d world = ship.getShipToWorld().transformPosition(new Vector3d(shipCenter.getX(), shipCenter.getY(), shipCenter.getZ()));
            ShipAssembler.INSTANCE.unfillShip(server, ship, shipCenter, BlockPos.containing(world.x, world.y, world.z));
        }
        return InteractionResult.SUCCESS;
    }
}
