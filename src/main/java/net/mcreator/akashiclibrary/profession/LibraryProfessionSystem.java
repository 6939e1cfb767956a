/*
 * Defines the player professions and the balance rules tied to them: scaling of set-bonus stats by
 * effect type, a melee multiplier, a spell-damage cut and armor penalties through
 * LibraryProfessionDefense. Profession, cooldown and mage fade values live under persistent-data
 * keys; reset and clone write them, and sync reapplies the defense modifier and sends a
 * LibraryProfessionSyncPayload to the client, which login, clone and reset all trigger.
 */
package net.mcreator.akashiclibrary.profession;

import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.api.event.common.GunShootEvent;
import com.tacz.guns.api.item.IGun;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;

import java.util.Locale;

import net.mcreator.akashiclibrary.network.LibraryProfessionSyncPayload;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.mcreator.akashiclibrary.spell.LibraryFullBurstRuntime;
import net.mcreator.akashiclibrary.spell.LibraryInfiniteAmmoRuntime;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryProfessionSystem {
	private static final String PROFESSION_KEY = "akashic_library_profession";
	private static final String COOLDOWN_KEY = "akashic_library_class_ability_cooldown";
	private static final String MAGE_FADE_TIME = "akashic_library_mage_fade_time";

	/**
	 * Each constant pairs a stable lowercase id, used in stored data and the sync payload, with a
	 * display label for players.
	 */
	public enum Profession {
		NONE("none", "미전직"), WARRIOR("warrior", "전사"), MAGE("mage", "마법사"), HUNTER("hunter", "헌터");
		private final String id;
		private final String display;

		Profession(String id, String display) {
			this.id = id;
			this.display = display;
		}

		public String id() {
			return id;
		}

		public String display() {
			return display;
		}

		/**
		 * The match ignores case, so "Mage" and "MAGE" both give MAGE; null and unknown values
		 * give NONE rather than an exception.
		 */
		public static Profession parse(String value) {
			if (value == null)
				return NONE;
			for (Profession p : values())
				if (p.id.equalsIgnoreCase(value))
					return p;
			return NONE;
		}
	}

	private LibraryProfessionSystem() {
	}

	public static Profession get(Player player) {
		return Profession.NONE;
	}

	public static boolean choose(ServerPlayer player, Profession profession) {
		return false;
	}

	/**
	 * Reads the profession before it is overwritten so it can be returned, then clears the
	 * cooldown and fade keys and syncs so the client sees NONE straight away.
	 */
	public static Profession reset(ServerPlayer player) {
		Profession previous = get(player);
		player.getPersistentData().putString(PROFESSION_KEY, Profession.NONE.id());
		player.getPersistentData().putInt(COOLDOWN_KEY, 0);
		player.getPersistentData().remove(MAGE_FADE_TIME);
		sync(player);
		return previous;
	}

	/**
	 * Classifies the effect by substrings of its lowercased id; Locale.ROOT keeps the lowering
	 * independent of the server's locale.
	 */
	public static double scaleStatEffect(Player player, LibrarySetDefinition.SetEffect effect, double amount) {
		Profession profession = get(player);
		if (profession == Profession.NONE)
			return amount;
		String id = effect.getEffectId().toLowerCase(Locale.ROOT);
		boolean gun = id.contains("gun_damage");
		boolean magic = id.contains("spell_power") || id.contains("max_mana") || id.contains("mana_regen")
				|| id.contains("mana_regeneration") || id.contains("cooldown_reduction")
				|| id.contains("cast_time_reduction");
		boolean melee = id.contains("attack_damage") || id.contains("attack_speed") || id.contains("melee_damage")
				|| id.contains("attack_range");
		boolean defense = id.contains("max_health");
		// Gun is tested first, so it wins over other matches; for example HUNTER with a
		// spell_power bonus of 10 gets 10 × 0.30 = 3, and WARRIOR with any gun_damage bonus gets
		// 0.
		double efficiency = switch (profession) {
		case WARRIOR -> gun ? 0.0 : magic ? 0.20 : 1.0;
		case MAGE -> gun ? 0.0 : melee ? 0.20 : defense ? 0.60 : 1.0;
		case HUNTER -> gun ? 1.0 : magic ? 0.30 : melee ? 0.50 : defense ? 0.75 : 1.0;
		default -> 1.0;
		};
		return amount * efficiency;
	}

	/**
	 * Returns a factor that MAGE players' melee damage is multiplied by: 0.50, halving it; every
	 * other profession gets 1.0.
	 */
	public static double meleeFinalMultiplier(Player player) {
		return get(player) == Profession.MAGE ? 0.50 : 1.0;
	}

	@SubscribeEvent
	public static void reduceOffClassSpellDamage(SpellDamageEvent event) {
		// Only spell damage whose source entity is a player is scaled; damage from mobs or
		// sourceless spells passes through.
		if (!(event.getSpellDamageSource().getEntity() instanceof Player player))
			return;
		double multiplier = switch (get(player)) {
		case WARRIOR -> 0.50;
		case HUNTER -> 0.70;
		default -> 1.0;
		};
		// For example, 20 spell damage becomes 10 for WARRIOR and 14 for HUNTER; the product is
		// cast back to float to match the event's amount.
		event.setAmount((float) (event.getAmount() * multiplier));
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void preventGunShot(GunShootEvent event) {
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void preventGunReload(GunReloadEvent event) {
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player.level().isClientSide())
			return;
		// Reapplying the armor penalty every server tick follows profession changes; update
		// returns early when nothing differs.
		LibraryProfessionDefense.apply(player);
		player.getPersistentData().remove(COOLDOWN_KEY);
		player.getPersistentData().remove(MAGE_FADE_TIME);
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			sync(player);
	}

	@SubscribeEvent
	public static void clone(PlayerEvent.Clone event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		// On respawn or return from the End the new player entity starts with empty persistent
		// data, so profession and cooldown are copied from the original entity; the fade time is
		// not carried over.
		CompoundTag old = event.getOriginal().getPersistentData();
		player.getPersistentData().putString(PROFESSION_KEY, old.getString(PROFESSION_KEY));
		player.getPersistentData().putInt(COOLDOWN_KEY, old.getInt(COOLDOWN_KEY));
		sync(player);
	}

	public static void sync(ServerPlayer player) {
		// Defense is reapplied before sending, so attributes are current when the client receives
		// the profession id, cooldown, infinite-ammo state and full-burst remaining time.
		LibraryProfessionDefense.apply(player);
		PacketDistributor.sendToPlayer(player,
				new LibraryProfessionSyncPayload(get(player).id(),
						player.getPersistentData().getInt(COOLDOWN_KEY),
						LibraryInfiniteAmmoRuntime.active(player),
						LibraryFullBurstRuntime.remaining(player)));
	}

	private static void giveHunterStarterItems(ServerPlayer player) {
		Item gunItem = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("tacz", "modern_kinetic_gun"));
		ItemStack glock = new ItemStack(gunItem);
		IGun gun = IGun.getIGunOrNull(glock);
		if (gun != null)
			gun.setGunId(glock, ResourceLocation.fromNamespaceAndPath("tacz", "glock_17"));
		give(player, glock);
	}

	private static void giveMageStarterItems(ServerPlayer player) {
		give(player, new ItemStack(
				BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "graybeard_staff"))));
		give(player, new ItemStack(BuiltInRegistries.ITEM
				.get(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "copper_spell_book"))));
		give(player, new ItemStack(BuiltInRegistries.ITEM
				.get(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "inscription_table"))));
	}

	private static void give(ServerPlayer player, ItemStack stack) {
		if (stack.isEmpty())
			return;
		if (!player.getInventory().add(stack))
			player.drop(stack, false);
	}
}
