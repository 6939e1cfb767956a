/*
 * Stops players from using a fixed set of crafting stations. On each right-click on a block, the
 * handler checks the clicked block entity's id and the items in both hands against hard-coded ids.
 * If any of them match, it cancels the interaction with a FAIL result and, on the logical server,
 * shows the player an action-bar message.
 */
package net.mcreator.akashiclibrary.content;

import com.tacz.guns.api.item.IBlock;
import com.tacz.guns.block.entity.GunSmithTableBlockEntity;

import java.util.Set;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryBlockedStations {

	/**
	 * Matched as full "namespace:path" strings, so every entry must include its namespace.
	 */
	private static final Set<String> TACZ_IDS = Set.of(
			"tacz:gun_smith_table",
			"zugzwang:vendor_sculpture_cimasilchin",
			"ccrp:workbench",
			"ccrp:sculpture",
			"sfms:ms_workbench"
	);

	public static boolean blockedId(ResourceLocation id) {
		// A null id counts as not blocked; for example "tacz:gun_smith_table" matches, while
		// "minecraft:crafting_table" does not.
		return id != null && TACZ_IDS.contains(id.toString());
	}

	public static boolean blockedItem(ItemStack stack) {
		if (stack.isEmpty()) return false;
		String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
		// These two item ids are matched by their registry key before the block-id check;
		// "easy_villagers:iron_farm" is not in TACZ_IDS, so it is caught only as a held item.
		if (id.equals("tacz:gun_smith_table")
				|| id.equals("easy_villagers:iron_farm")) return true;
		// Items implementing IBlock carry a block id in the stack, and that id is checked against
		// the set, so a stack that places "ccrp:workbench" is blocked.
		return stack.getItem() instanceof IBlock block
				&& blockedId(block.getBlockId(stack));
	}

	@SubscribeEvent
	public static void interact(PlayerInteractEvent.RightClickBlock event) {
		Level level = event.getLevel();
		boolean blocked = false;
		// Only block entities of the GunSmithTableBlockEntity type are checked by position; a
		// station with any other block entity is caught only through the held items.
		if (level.getBlockEntity(event.getPos()) instanceof GunSmithTableBlockEntity table) {
			blocked |= blockedId(table.getId());
		}
		// Holding a blocked item in either hand blocks a right-click on any block, not only on a
		// station.
		blocked |= blockedItem(event.getEntity().getMainHandItem())
				|| blockedItem(event.getEntity().getOffhandItem());
		if (!blocked) return;
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.FAIL);
		// The event fires on both logical sides; sending the message only from the server makes
		// the player see it once.
		if (!level.isClientSide()) {
			event.getEntity().displayClientMessage(
					LibraryText.literal("이 제작대는 서버에서 사용이 제한되어 있습니다."),
					true);
		}
	}
}
