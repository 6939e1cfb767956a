/*
 * Treats every IScroll item and the specs_irons_spellbooks codex page as collection-only. A
 * highest-priority right-click listener cancels their use with FAIL and tells the player on the
 * server side. A tooltip listener adds a line to those same items, using the same collectionOnly
 * test.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.item.IScroll;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryCollectionScrolls {
	public static boolean collectionOnly(ItemStack stack) {
		return stack.getItem() instanceof IScroll || BuiltInRegistries.ITEM.getKey(stack.getItem())
				.equals(ResourceLocation.parse("specs_irons_spellbooks:codex_page"));
	}

	/**
	 * HIGHEST priority makes the cancel happen before normal-priority listeners handle the click.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void use(PlayerInteractEvent.RightClickItem e) {
		if (collectionOnly(e.getItemStack())) {
			e.setCanceled(true);
			e.setCancellationResult(InteractionResult.FAIL);
			// The message is sent only on the server to avoid a duplicate from the client. Passing
			// true shows it above the hotbar instead of in chat.
			if (!e.getLevel().isClientSide())
				e.getEntity().displayClientMessage(
						LibraryText.literal(
								"도감 등록용 주문서 · 마법은 코덱스에서 잉크로 투자"),
						true);
		}

	}

	@SubscribeEvent
	public static void tooltip(ItemTooltipEvent e) {
		if (collectionOnly(e.getItemStack()))
			e.getToolTip()
					.add(LibraryText.literal("도감 등록 전용 · 사용하여 학습할 수 없음"));
	}
}
