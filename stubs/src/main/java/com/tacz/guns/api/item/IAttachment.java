// Stand-in for TACZ's com.tacz.guns.api.item.IAttachment: called members only; the id is kept in the stack's tag.
package com.tacz.guns.api.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAttachment {
    static IAttachment getIAttachmentOrNull(ItemStack stack) {
        if (stack == null) return null;
        return stack.getItem() instanceof IAttachment attachment ? attachment : null;
    }

    default ResourceLocation getAttachmentId(ItemStack attachmentStack) {
        CompoundTag tag = attachmentStack.m_41783_();
        return tag == null || !tag.contains("AttachmentId") ? null : ResourceLocation.tryParse(tag.getString("AttachmentId"));
    }

    default void setAttachmentId(ItemStack attachmentStack, ResourceLocation attachmentId) {
        if (attachmentId != null) attachmentStack.m_41784_().putString("AttachmentId", attachmentId.toString());
    }
}
