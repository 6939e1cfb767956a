// Stand-in for TACZ's com.tacz.guns.block.entity.GunSmithTableBlockEntity: called members only.
package com.tacz.guns.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class GunSmithTableBlockEntity extends BlockEntity {
    private ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tacz", "gun_smith_table");

    public GunSmithTableBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ResourceLocation getId() {
        return id;
    }

    public void setId(ResourceLocation id) {
        this.id = id;
    }
}
