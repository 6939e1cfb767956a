/*
 * Adds extra equipment drops when a recently hit mob dies on the server, driven by a JSON file in
 * the config directory that is read once and cached until the server stops. Bosses (see
 * isBossForGold) get four independent 33 percent rolls, one each for guns, swords, scrolls and
 * accessories, and every award goes through BossAffixRewards. Other hostile or neutral mobs first
 * get a chance at upper-grade gear from LibraryUpperLootRewards, then a configured percent chance
 * of one item from a random category. The other reward classes also read their rates through
 * upperRates.
 */
package net.mcreator.akashiclibrary.loot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.item.SpellBook;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.trial.LibraryLostCitySpawnRules;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import top.theillusivec4.curios.api.CuriosApi;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryBossRewards {
	private LibraryBossRewards() {
	}

	/**
	 * Null means the file is not loaded yet; reset clears it so that the next access reads the
	 * file again.
	 */
	private static JsonObject config;

	private static JsonObject config() {
		if (config != null)
			return config;
		// Set to an empty object before reading, so a missing or unreadable file leaves empty
		// settings; with no enabled key, drop then does nothing.
		config = new JsonObject();
		Path path = FMLPaths.CONFIGDIR.get().resolve("akashic_library/boss_rewards.json");
		if (Files.exists(path)) {
			try (BufferedReader reader = Files.newBufferedReader(path)) {
				config = JsonParser.parseReader(reader).getAsJsonObject();
			} catch (Exception e) {
				AkashicLibraryMod.LOGGER.error("Could not load boss reward settings", e);
			}
		}
		return config;
	}

	@SubscribeEvent
	public static void reset(ServerStoppedEvent event) {
		config = null;
	}

	static double[] upperBossRates(boolean special) {
		String key = special ? "specialDimensionUpperBossPercent" : "highTierUpperBossPercent";
		// Default artifact, heirloom and esoteric percents, in the same order as the arguments of
		// BossEquipmentRules.upper.
		double[] defaults = special ? new double[]{15, 4, 1} : new double[]{5, 1, 0.1};
		return upperRates(key, defaults);
	}

	static double[] upperRates(String key, double[] defaults) {
		// Expects an object with numeric artifact, heirloom and esoteric fields. Any missing or
		// non-numeric field yields zeros, and all-zero rates never pass BossEquipmentRules.upper.
		if (!config().has(key))
			return defaults;
		try {
			JsonObject values = config().getAsJsonObject(key);
			return new double[]{values.get("artifact").getAsDouble(), values.get("heirloom").getAsDouble(), values.get("esoteric").getAsDouble()};
		} catch (RuntimeException e) {
			AkashicLibraryMod.LOGGER.error("Invalid upper boss rates: {} (promotion disabled)", key);
			return new double[]{0, 0, 0};
		}
	}

	public static boolean isBossForGold(LivingEntity entity) {
		String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
		// A listed id with a nonzero tier counts as a boss; a tier of 0 does not, but the checks
		// below still apply.
		JsonObject bosses = config().getAsJsonObject("bosses");
		if (bosses != null && bosses.has(id) && bosses.get(id).getAsInt() != 0)
			return true;
		if (entity instanceof EnderDragon || entity instanceof WitherBoss)
			return true;
		// City bosses count only in levels where the lost city spawn rules are restricted and the
		// entity carries the akashic_city_boss tag.
		if (LibraryLostCitySpawnRules.restricted(entity.level()) && entity.getPersistentData().contains("akashic_city_boss"))
			return true;
		return entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("c:bosses")))
				|| entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("forge:bosses")))
				|| entity.getType().is(TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.parse("neoforge:bosses")));
	}

	@SubscribeEvent
	public static void drop(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.level().isClientSide() || !event.isRecentlyHit())
			return;
		JsonObject settings = config();
		if (!settings.has("enabled") || !settings.get("enabled").getAsBoolean())
			return;
		String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
		JsonObject bosses = settings.getAsJsonObject("bosses");
		// The configured tier scales scroll levels; unlisted entities start at 0.
		int tier = bosses != null && bosses.has(id) ? bosses.get(id).getAsInt() : 0;
		boolean boss = isBossForGold(entity);
		if (!boss) {
			boolean eligible = entity instanceof NeutralMob || entity instanceof Enemy
					|| entity.getType().getCategory() == MobCategory.MONSTER;
			// Custom monsters decide by their own peaceful flag instead of the type checks above.
			if (entity instanceof LibraryCustomMonsterEntity custom)
				eligible = !custom.isPeacefulForRewards();
			if (!eligible)
				return;
			// This runs before the chance check, so every eligible mob gets the upper-grade roll
			// whatever ordinaryMobChancePercent says.
			LibraryUpperLootRewards.mob(event);
			double percent = settings.has("ordinaryMobChancePercent") ? settings.get("ordinaryMobChancePercent").getAsDouble() : 0;
			// The percent is clamped to 0..100 and compared with a uniform draw: 5 gives a 0.05
			// chance, while a missing value (0) or a non-finite value gives nothing.
			if (!Double.isFinite(percent) || entity.getRandom().nextDouble() >= Math.max(0, Math.min(100, percent)) / 100.0)
				return;
			tier = 1;
		}
		// A boss listed with tier 0, or not listed, falls back to 3, and every tier is clamped to
		// 1..5.
		tier = Math.max(1, Math.min(5, tier == 0 ? 3 : tier));
		// The pools are rebuilt from the current registries on each qualifying death, and empty
		// pools are left out of categories.
		List<List<ItemStack>> categories = new ArrayList<>();
		List<ItemStack> guns = new ArrayList<>();
		for (Map.Entry<ResourceLocation, CommonGunIndex> gun : TimelessAPI.getAllCommonGunIndex()) {
			ItemStack stack = LibraryItemIdentity.stack("tacz_gun|" + gun.getKey());
			if (valid(stack))
				guns.add(stack);
		}
		if (!guns.isEmpty())
			categories.add(guns);
		List<ItemStack> parts = new ArrayList<>();
		// All attachments share one item and differ only by the id set on each stack; stacks the
		// attachment API does not recognise are skipped.
		Item attachmentItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:attachment"));
		for (Map.Entry<ResourceLocation, CommonAttachmentIndex> entry : TimelessAPI.getAllCommonAttachmentIndex()) {
			ItemStack stack = new ItemStack(attachmentItem);
			IAttachment attachment = IAttachment.getIAttachmentOrNull(stack);
			if (attachment != null) {
				attachment.setAttachmentId(stack, entry.getKey());
				parts.add(stack);
			}
		}
		if (!parts.isEmpty())
			categories.add(parts);
		List<ItemStack> swords = new ArrayList<>();
		for (Item item : BuiltInRegistries.ITEM) {
			if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("simplyswords") && item instanceof SwordItem)
				swords.add(new ItemStack(item));
		}
		if (!swords.isEmpty())
			categories.add(swords);
		List<ItemStack> scrolls = new ArrayList<>();
		for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
			if (spell.getSpellId().startsWith("akashic_library:"))
				continue;
			int min = spell.getMinLevel();
			// Example: min 1, max level 10, tier 3 gives ceil(10*3/5) = 6, so a level from 1 to 6.
			// Math.max keeps the upper bound at least min, so nextInt always gets a positive
			// bound.
			int max = Math.max(min, (int) Math.ceil(spell.getMaxLevel() * tier / 5.0));
			int level = min + entity.getRandom().nextInt(max - min + 1);
			ItemStack stack = LibraryItemIdentity.stack("irons_scroll|" + spell.getSpellId() + "|" + level);
			if (valid(stack))
				scrolls.add(stack);
		}
		if (!scrolls.isEmpty())
			categories.add(scrolls);
		List<ItemStack> accessories = new ArrayList<>();
		for (Item item : BuiltInRegistries.ITEM) {
			ItemStack stack = new ItemStack(item);
			// Spell books and any item with at least one Curios slot count as accessories.
			if ((item instanceof SpellBook || !CuriosApi.getItemStackSlots(stack, false).isEmpty()) && valid(stack))
				accessories.add(stack);
		}
		if (!accessories.isEmpty())
			categories.add(accessories);
		if (boss) {
			// Attachments are not offered to bosses. Each of the four pools gets its own roll, so
			// a boss can drop zero to four items.
			for (List<ItemStack> bossPool : List.of(guns, swords, scrolls, accessories)) {
				if (BossEquipmentRules.wins(entity.getRandom().nextInt(100)) && !bossPool.isEmpty())
					award(event, bossPool, true);
			}
			return;
		}
		if (categories.isEmpty())
			return;
		// A category is picked first and then an item, so each non-empty category has equal odds
		// whatever its size.
		List<ItemStack> pool = categories.get(entity.getRandom().nextInt(categories.size()));
		award(event, pool, false);
	}

	private static void award(LivingDropsEvent event, List<ItemStack> pool, boolean boss) {
		LivingEntity entity = event.getEntity();
		// A one-count copy, so the pool's template stack is never dropped itself.
		ItemStack reward = pool.get(entity.getRandom().nextInt(pool.size())).copyWithCount(1);
		if (boss) {
			// The direct damage source comes first, then kill credit; a null killer makes
			// BossAffixRewards return the item unchanged.
			Player killer = event.getSource().getEntity() instanceof Player player ? player
					: entity.getKillCredit() instanceof Player credited ? credited : null;
			reward = BossAffixRewards.apply(reward, entity, killer);
		}
		event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), reward));
	}

	private static boolean valid(ItemStack stack) {
		return !stack.isEmpty() && !stack.is(Items.BARRIER);
	}
}
