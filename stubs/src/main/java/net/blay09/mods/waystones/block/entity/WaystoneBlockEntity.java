// Stand-in for Waystones' net.blay09.mods.waystones.block.entity.WaystoneBlockEntity: the waystone of its block. It makes
// its waystone (named by the block's data, {WaystoneName:"..."}) and registers it the first time it is asked; its data
// keeps the waystone's uid, so a moved block finds the same waystone.
package net.blay09.mods.waystones.block.entity;

import java.util.UUID;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.core.Waystone;
import net.blay09.mods.waystones.core.WaystoneManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class WaystoneBlockEntity extends BlockEntity {
    private IWaystone waystone;
    private UUID uid;
    private String name = "Waystone";

    public WaystoneBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IWaystone getWaystone() {
        if (waystone == null && getLevel() instanceof ServerLevel level) {
            WaystoneManager manager = WaystoneManager.get(level.getServer());
            waystone = uid == null ? null : manager.getWaystoneById(uid).orElse(null);
            if (waystone == null) {
                Waystone created = new Waystone(uid == null ? UUID.randomUUID() : uid, level.dimension(), getBlockPos());
                created.setName(name);
                manager.addWaystone(created);
                waystone = created;
            }
        }
        return waystone;
    }

    public void initializeFromExisting(ServerLevel level, Waystone existing, ItemStack itemStack) {
        this.waystone = existing;
    }

    public void initializeFromBase(WaystoneBlockEntity base) {
        this.waystone = base.getWaystone();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        if (getWaystone() != null) tag.putUUID("UUID", getWaystone().getWaystoneUid());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("UUID")) uid = tag.getUUID("UUID");
        if (tag.contains("WaystoneName")) name = tag.getString("WaystoneName");
        waystone = null;
    }
}
