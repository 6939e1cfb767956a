/*
 * Marks item stacks with a boolean NBT flag under KEY, and adds the akashic_item_lock command so a
 * player can toggle the flag on the main-hand item, or force it with the on and off subcommands.
 * The command reads the main-hand stack and works out the new state. It writes the tag back
 * through updateTag, then marks the inventory changed and broadcasts the player's menus so the
 * client sees the new tag.
 */
package net.mcreator.akashiclibrary.util;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryCollectionLock {
	public static final String KEY = "akashic_collection_locked";

	private LibraryCollectionLock() {
	}

	public static boolean isLocked(ItemStack stack) {
		// Checks run in order, so an empty stack or a stack with no tag reports unlocked before
		// any tag is read.
		return !stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128471_(KEY);
	}

	public static void setLocked(ItemStack stack, boolean locked) {
		if (stack.m_41619_())
			return;
		stack.m_41751_(updateTag(stack.m_41783_(), locked));
	}

	// Returns null when the resulting tag would be empty, so the stack drops its tag entirely.
	static CompoundTag updateTag(CompoundTag tag, boolean locked) {
		if (locked) {
			if (tag == null)
				tag = new CompoundTag();
			tag.m_128379_(KEY, true);
		} else if (tag != null) {
			tag.m_128473_(KEY);
		}
		// Unlocking removes only KEY, so other data on the tag survives; the tag is dropped only
		// when nothing else is left on it.
		return tag == null || tag.m_128456_() ? null : tag;
	}

	private static int change(ServerPlayer player, Boolean requested) {
		ItemStack stack = player.m_21205_();
		if (stack.m_41619_()) {
			player.m_213846_(Component.m_237113_("잠글 아이템을 주 손에 들어주세요."));
			return 0;
		}
		// With no argument the command toggles: a locked stack becomes unlocked and an unlocked
		// one becomes locked.
		boolean locked = requested == null ? !isLocked(stack) : requested;
		setLocked(stack, locked);
		player.m_150109_().m_6596_();
		player.f_36095_.m_38946_();
		// An open container screen is a separate menu from the inventory menu, so it is broadcast
		// too; the check avoids broadcasting the inventory menu twice.
		if (player.f_36096_ != player.f_36095_)
			player.f_36096_.m_38946_();
		player.m_213846_(Component.m_237113_("도감 등록 잠금 " + (locked ? "ON: " : "OFF: ")).m_7220_(stack.m_41786_())
				.m_130940_(locked ? ChatFormatting.GOLD : ChatFormatting.GREEN));
		return 1;
	}

	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("akashic_item_lock").executes(c -> change(c.getSource().m_81375_(), null))
				.then(Commands.m_82127_("on").executes(c -> change(c.getSource().m_81375_(), true)))
				.then(Commands.m_82127_("off").executes(c -> change(c.getSource().m_81375_(), false))));
	}
}
