/*
 * Moves an item kept in the player's persistent data back into the inventory, and removes scrolls
 * whose spell data contains the SPELL id from both the inventory and the spell action bar. Login
 * runs cleanup and one return attempt, then warns the player if an item is still kept. The tick
 * handler retries the return every 20 ticks and cleanup every 100. The kept compound is also
 * mirrored in a nested death-progress snapshot, which is updated or cleared along with it.
 * MissingEntries marks missing registry entries with the listed paths as ignored.
 */
package net.mcreator.akashiclibrary.util;

import com.these.spellactionbar.SpellActionbarCapabilities;
import com.these.spellactionbar.SpellActionbarData;
import com.these.spellactionbar.network.SpellActionbarNetworking;

import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.MissingMappingsEvent;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryRetiredEquipment {
	public static final String BRAWLER_WEAPON = "akashic_library_brawler_weapon";
	private static final String SPELL = "akashic_library:brawler_mode";

	private LibraryRetiredEquipment() {}

	public static boolean returnWeapon(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		// Tag type 10 is a compound; the method also requires a living player whose only active
		// menu is the inventory menu.
		if (!data.m_128425_(BRAWLER_WEAPON, 10) || !player.m_6084_()
				|| player.f_36096_ != player.f_36095_)
			return false;
		CompoundTag saved = data.m_128469_(BRAWLER_WEAPON);
		ItemStack remaining = ItemStack.m_41712_(saved);
		if (remaining.m_41619_()) {
			// Only a missing id or an air id clears the data; any other id that decodes to empty
			// stays stored and is retried on later calls.
			if (!saved.m_128441_("id") || saved.m_128461_("id").equals("minecraft:air"))
				clearSavedWeapon(data);
			return false;
		}
		int original = remaining.m_41613_();
		Inventory inventory = player.m_150109_();
		// First pass tops up matching stacks, second pass fills empty slots.
		for (int pass = 0; pass < 2 && !remaining.m_41619_(); pass++) {
			for (int slot = 0; slot < inventory.f_35974_.size() && !remaining.m_41619_(); slot++) {
				ItemStack present = inventory.f_35974_.get(slot);
				if (pass == 0 && !present.m_41619_() && ItemStack.m_150942_(present, remaining)) {
					// Room is the smaller of the inventory limit and the item's max, minus the
					// current count; e.g. a 64-cap stack of 60 with 10 remaining takes 4, leaving
					// 6 for pass 1.
					int moved = Math.min(remaining.m_41613_(), Math.max(0,
							Math.min(inventory.m_6893_(), present.m_41741_()) - present.m_41613_()));
					present.m_41769_(moved);
					remaining.m_41774_(moved);
				} else if (pass == 1 && present.m_41619_()) {
					inventory.f_35974_.set(slot, remaining.m_41620_(Math.min(remaining.m_41613_(),
							Math.min(inventory.m_6893_(), remaining.m_41741_()))));
				}
			}
		}
		// If nothing fit, the method returns false with no data change and no message.
		if (remaining.m_41613_() == original)
			return false;
		if (remaining.m_41619_())
			clearSavedWeapon(data);
		else {
			CompoundTag rest = remaining.m_41739_(new CompoundTag());
			data.m_128365_(BRAWLER_WEAPON, rest);
			CompoundTag snapshot = data.m_128469_("PlayerPersisted")
					.m_128469_("akashic_library_death_progress");
			// The snapshot gets a copy only if it already holds an entry, so it never gains a new
			// key here.
			if (snapshot.m_128441_(BRAWLER_WEAPON))
				snapshot.m_128365_(BRAWLER_WEAPON, rest.m_6426_());
		}
		inventory.m_6596_();
		player.f_36095_.m_38946_();
		player.m_213846_(Component.m_237113_("삭제된 무투가 장비칸의 아이템을 인벤토리로 반환했습니다."));
		return true;
	}

	private static void clearSavedWeapon(CompoundTag data) {
		data.m_128473_(BRAWLER_WEAPON);
		data.m_128469_("PlayerPersisted")
				.m_128469_("akashic_library_death_progress")
				.m_128473_(BRAWLER_WEAPON);
	}

	private static boolean containsSpell(Tag tag) {
		if (tag instanceof CompoundTag c) {
			// Recurses through every compound and list at any depth, looking for a compound whose
			// "id" string equals SPELL.
			if (SPELL.equals(c.m_128461_("id")))
				return true;
			for (String key : c.m_128431_())
				if (containsSpell(c.m_128423_(key)))
					return true;
		} else if (tag instanceof ListTag list) {
			for (Tag child : list)
				if (containsSpell(child))
					return true;
		}
		return false;
	}

	public static boolean removedScroll(ItemStack stack) {
		return stack.m_150930_(ItemRegistry.SCROLL.get())
				&& stack.m_41782_()
				&& containsSpell(stack.m_41783_().m_128423_("irons_spellbooks:spell_container"));
	}

	public static void cleanScrolls(ServerPlayer player) {
		boolean inventoryChanged = false;
		for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++)
			if (removedScroll(player.m_150109_().m_8020_(slot))) {
				player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
				inventoryChanged = true;
			}

		SpellActionbarData bar = SpellActionbarCapabilities.get(player);
		boolean barChanged = false;
		for (int page = 0; page < 2; page++)
			for (int slot = 0; slot < bar.getBarSlots(page).size(); slot++)
				if (removedScroll(bar.getSlot(page, slot))) {
					bar.setSlot(page, slot, ItemStack.f_41583_);
					barChanged = true;
				}

		if (inventoryChanged) {
			player.m_150109_().m_6596_();
			player.f_36095_.m_38946_();
		}
		if (barChanged)
			SpellActionbarNetworking.syncToPlayer(player);
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer p) {
			cleanScrolls(p);
			returnWeapon(p);
			if (p.getPersistentData().m_128441_(BRAWLER_WEAPON)) {
				p.m_213846_(Component.m_237113_("무투가 장비를 보관 중입니다. 인벤토리 빈칸이 생기면 반환됩니다."));
			}
		}
	}

	@SubscribeEvent
	public static void tick(TickEvent.PlayerTickEvent event) {
		// Server players only, at the end phase, once every 20 ticks.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p) || p.f_19797_ % 20 != 0)
			return;
		returnWeapon(p);
		// Because the tick count is already a multiple of 20 here, this fires on every fifth pass.
		if (p.f_19797_ % 100 == 0 && p.f_36096_ == p.f_36095_)
			cleanScrolls(p);
	}

	@Mod.EventBusSubscriber(modid = "akashic_library")
	public static final class MissingEntries {
		private static final Set<String> REMOVED = Set.of("brawler", "brawler_mode", "scroll_brawler",
				"affinity_ring_brawler", "brawler_swish", "brawler_punch", "brawler_kick",
				"brawler_finish");

		@SubscribeEvent
		public static void missing(MissingMappingsEvent event) {
			for (var entry : event.getMappings(event.getKey(), "akashic_library")) {
				MissingMappingsEvent.Mapping<?> mapping = (MissingMappingsEvent.Mapping<?>) entry;
				// Matching uses only the path, so any listed path under this namespace is ignored.
				if (REMOVED.contains(mapping.getKey().m_135815_()))
					mapping.ignore();
			}
		}
	}
}
