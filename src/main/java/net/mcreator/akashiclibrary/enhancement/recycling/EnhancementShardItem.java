/*
 * An item with default properties whose tooltip gets two gray translated lines, a description key
 * and a usage key.
 */
package net.mcreator.akashiclibrary.enhancement.recycling;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class EnhancementShardItem extends Item {
 public EnhancementShardItem() { super(new Item.Properties()); }

 /**
  * Both lines are added for every stack whatever the level or tooltip flag, so they also show when
  * level is null.
  */
 @Override public void m_7373_(ItemStack stack, @javax.annotation.Nullable Level level, List<Component> lines, TooltipFlag flag) {
  lines.add(Component.m_237115_("tooltip.akashic_library.enhancement_shard").m_130940_(ChatFormatting.GRAY));
  lines.add(Component.m_237115_("tooltip.akashic_library.enhancement_shard.use").m_130940_(ChatFormatting.GRAY));
 }
}
