/*
 * A single-stack book that, when used, asks FoodJournalRequest to open the journal for the
 * server-side player, and whose tooltip shows a gray hint and a gold reward line.
 */
package net.mcreator.akashiclibrary.food;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class FoodJournalItem extends Item {
 public FoodJournalItem() { super(new Properties().m_41487_(1)); }
 @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
  // Client-side use does nothing here, and the server-side open goes through the same book check
  // and throttle as network requests.
  if (player instanceof ServerPlayer serverPlayer) FoodJournalRequest.open(serverPlayer);
  // Returns success on the client and consume on the server, and the held stack itself is not
  // changed.
  return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
 }
 @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
  lines.add(Component.m_237115_("food_journal.book_hint").m_130940_(ChatFormatting.GRAY));
  lines.add(Component.m_237115_("food_journal.book_reward").m_130940_(ChatFormatting.GOLD));
 }
}
