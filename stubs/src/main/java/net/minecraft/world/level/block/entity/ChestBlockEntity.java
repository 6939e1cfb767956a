// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity: called members only.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends RandomizableContainerBlockEntity implements net.minecraft.world.MenuProvider {
    public ChestBlockEntity(BlockPos pos, BlockState state) {
        // Passes a null block entity type, unlike Minecraft, where this constructor uses
        // BlockEntityType.CHEST.
        super(null, pos, state, 27);
    }

    public ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 27);
    }

    // The chest's menu: its loot rolled first, then its three rows.
    @Override
    public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int containerId, net.minecraft.world.entity.player.Inventory inventory, net.minecraft.world.entity.player.Player player) {
        unpackLootTable(player);
        return net.minecraft.world.inventory.ChestMenu.threeRows(containerId, inventory, this);
    }

    @Override
    public net.minecraft.network.chat.Component getDisplayName() { return net.minecraft.network.chat.Component.translatable("container.chest"); }
}
