// Stand-in for Waystones' net.blay09.mods.waystones.block.entity.WaystoneBlockEntity: called members only.
package net.blay09.mods.waystones.block.entity;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.core.Waystone;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class WaystoneBlockEntity extends BlockEntity {
    private IWaystone waystone;

    public WaystoneBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IWaystone getWaystone() {
        return waystone;
    }

    public void initializeFromExisting(ServerLevel level, Waystone existing, ItemStack itemStack) {
        this.waystone = existing;
    }

    public void initializeFromBase(WaystoneBlockEntity base) {
        this.waystone = base.getWaystone();
    }
}
