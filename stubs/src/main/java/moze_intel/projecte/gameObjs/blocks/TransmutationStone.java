// Stand-in for ProjectE's moze_intel.projecte.gameObjs.blocks.TransmutationStone: right-clicked, it opens the transmutation menu.
package moze_intel.projecte.gameObjs.blocks;

import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TransmutationStone extends Block {
    public TransmutationStone() {
        super(BlockBehaviour.Properties.of().strength(10.0F));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // This stub's menu is a bare TransmutationContainer without slots, unlike ProjectE's,
        // which holds the player's transmutation inventory.
        if (player instanceof ServerPlayer server) server.openMenu(new SimpleMenuProvider((id, inventory, user) -> new TransmutationContainer(id), Component.translatable("block.projecte.transmutation_table")));
        return InteractionResult.SUCCESS;
    }
}
