// Stand-in for TACZ's com.tacz.guns.api.item.IBlock: called members only; the id is kept in the stack's tag.
package com.tacz.guns.api.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IBlock {
    default ResourceLocation getBlockId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null || !tag.contains("BlockId") ? null : ResourceLocation.tryParse(tag.getString("BlockId"));
    }

    default void setBlockId(ItemStack stack, ResourceLocation id) {
        if (id != null) stack.m_41784_().putString("BlockId", id.toString());
    }
}
