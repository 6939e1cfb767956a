// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity: called members only.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected Level level;
    protected boolean remove;
    private BlockState blockState;
    private CompoundTag persistentData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    public Level getLevel() { return level; }
    public Level m_58904_() { return getLevel(); }

    public void setLevel(Level level) { this.level = level; }

    public boolean hasLevel() { return level != null; }

    public boolean isRemoved() { return remove; }

    public void setRemoved() { remove = true; }

    /**
     * Does nothing here, whereas Minecraft's marks the chunk for saving and updates comparators
     * next to the block.
     */
    public void setChanged() {
    }

    // Forge's extra data, saved with the entity under "ForgeData".
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        if (persistentData != null) tag.put("ForgeData", persistentData.copy());
        return tag;
    }

    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("ForgeData")) persistentData = tag.getCompound("ForgeData");
        loadAdditional(tag, registries);
    }
}
