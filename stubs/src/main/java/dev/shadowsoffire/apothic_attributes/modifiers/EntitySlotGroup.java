// Stand-in for Apothic Attributes' dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup: called members only.
package dev.shadowsoffire.apothic_attributes.modifiers;

import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceLocation;

public record EntitySlotGroup(ResourceLocation key, HolderSet<?> slots) {
}
