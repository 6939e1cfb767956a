/*
 * Once a second per player on the server, this scans the whole inventory for the mod's own push,
 * leap, magic guard and ground magnet scroll items. It swaps each one whose first spell is one of
 * those four spells for an Iron's Spellbooks generic scroll with the same spell, level and stack
 * count. A ground magnet scroll with no spell data is first given the ground magnet spell at level
 * 1, so it is swapped in the same pass. Any throwable in a slot is swallowed and the loop moves on
 * to the next slot.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public final class LibraryPushScrollMigration {
	private static final ResourceLocation PUSH = ResourceLocation.fromNamespaceAndPath("akashic_library", "push");
	private static final ResourceLocation LEAP = ResourceLocation.fromNamespaceAndPath("akashic_library", "leap");

	private LibraryPushScrollMigration() {
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		// Client copies are skipped so only the server edits the inventory, and the modulo check
		// runs the scan once every 20 ticks.
		if (player.level().isClientSide || player.tickCount % 20 != 0)
			return;
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			ItemStack old = player.getInventory().getItem(slot);
			if (old.isEmpty()
					|| !(old.is(LibraryItemRegistry.PUSH_SCROLL.get()) || old.is(LibraryItemRegistry.LEAP_SCROLL.get())
							|| old.is(LibraryItemRegistry.MAGIC_GUARD_SCROLL.get())
							|| old.is(LibraryItemRegistry.GROUND_MAGNET_SCROLL.get())))
				continue;
			try {
				ISpellContainer container = ISpellContainer.get(old);
				// An empty ground magnet scroll is filled with GROUND_MAGNET at level 1, then
				// re-read, so it can pass the checks below.
				if ((container == null || container.isEmpty()) && old.is(LibraryItemRegistry.GROUND_MAGNET_SCROLL.get())) {
					ISpellContainer.createScrollContainer(LibrarySpellRegistry.GROUND_MAGNET.get(), 1, old);
					container = ISpellContainer.get(old);
				}
				if (container == null || container.isEmpty())
					continue;
				// Only index 0 is read, so a container with more spells yields a replacement
				// holding only the first one.
				SpellData data = container.getSpellAtIndex(0);
				var spellId = ResourceLocation.parse(data.getSpell().getSpellId());
				// A listed scroll item that holds some other spell fails this test and keeps its
				// slot unchanged.
				if (PUSH.equals(spellId) || LEAP.equals(spellId)
						|| ResourceLocation.parse("akashic_library:magic_guard").equals(spellId)
						|| ResourceLocation.parse("akashic_library:ground_magnet").equals(spellId)) {
					// The count is copied, so a stack of 5 old scrolls becomes 5 generic scrolls.
					ItemStack replacement = new ItemStack(
							BuiltInRegistries.ITEM.get(ResourceLocation.parse("irons_spellbooks:scroll")),
							old.getCount());
					ISpellContainer.createScrollContainer(data.getSpell(), data.getLevel(), replacement);
					player.getInventory().setItem(slot, replacement);
				}
			} catch (Throwable ignored) {
			}
		}
	}
}
