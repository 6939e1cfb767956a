/*
 * Applies the "drops" array of a dying monster's definition at lowest event priority, reading at
 * most MAX_RULES entries. Each rule has a type (item by default, currency or xp) plus min, max and
 * chance. drops turns item rules into ItemEntity drops and credits currency rules to the killing
 * player through LibraryShopEconomy. experience sums the xp rules and replaces the dropped
 * experience with that total. The public helpers clamp each rule's values into a safe range for
 * its type.
 */
package net.mcreator.akashiclibrary.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.loot.LibraryNaturalLootPolicy;
import net.mcreator.akashiclibrary.shop.LibraryShopConfig;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryMonsterRewards {
	public static final int MAX_RULES = 64;

	/**
	 * Per-type caps: 4096 for item, 100,000 for xp, and 1,000,000 for any other type, including
	 * currency.
	 */
	public static int limit(String type) { return type.equals("item") ? 4096 : type.equals("xp") ? 100_000 : 1_000_000; }

	public static String text(JsonObject o, String key, String fallback) { try { return o.get(key).getAsString(); } catch (Exception ignored) { return fallback; } }

	/**
	 * Infinite or NaN numbers also fall back, as do missing or non-numeric values.
	 */
	public static double number(JsonObject o, String key, double fallback) { try { double v = o.get(key).getAsDouble(); return Double.isFinite(v) ? v : fallback; } catch (Exception ignored) { return fallback; } }

	public static int minimum(JsonObject o, String type) { return (int) Math.clamp(number(o, "min", 1D), 0L, limit(type)); }

	/**
	 * Max defaults to min and is clamped into [min, limit]: with min 3 and max 1 a rule always
	 * rolls 3.
	 */
	public static int maximum(JsonObject o, String type) { return (int) Math.clamp(number(o, "max", minimum(o, type)), minimum(o, type), limit(type)); }

	/**
	 * Chance is a percentage. An absent key means 100, while a key that is present but not a
	 * finite number reads as 0.
	 */
	public static double chance(JsonObject o) { return Math.clamp(number(o, "chance", o.has("chance") ? 0D : 100D), 0D, 100D); }

	private static int roll(LivingEntity entity, JsonObject o, String type) {
		// With chance 25, a draw of 0 up to 100 passes only below 25; a failed chance gives 0.
		if (entity.getRandom().nextDouble() * 100D >= chance(o)) return 0;
		int min = minimum(o, type), max = maximum(o, type);
		return min + entity.getRandom().nextInt(max - min + 1);
	}

	private static JsonArray rules(LivingEntity entity) {
		String id = entity instanceof LibraryCustomMonsterEntity custom ? custom.definitionId()
				: entity.getPersistentData().getString("akashic_library_definition");
		if (id.isEmpty()) return new JsonArray();
		JsonObject d = LibraryContentDefinitionConfig.monster(id);
		return d == null || !d.has("drops") || !d.get("drops").isJsonArray() ? new JsonArray() : d.getAsJsonArray("drops");
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void drops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		// Nothing is added when the doMobLoot game rule is off.
		if (entity.level().isClientSide() || !entity.level().getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) return;
		JsonArray rules = rules(entity);
		if (rules.isEmpty()) return;
		// The direct killer counts first, then kill credit; with no player, currency rules are
		// skipped.
		ServerPlayer player = event.getSource().getEntity() instanceof ServerPlayer killer ? killer
				: entity.getKillCredit() instanceof ServerPlayer credited ? credited : null;
		// One budget of 256 ItemEntity drops is shared by all item rules for a single death.
		int stackBudget = 256;
		JsonObject currencies = LibraryShopConfig.copy().getAsJsonObject("currencies");
		for (int i = 0; i < Math.min(MAX_RULES, rules.size()); i++) {
			if (!rules.get(i).isJsonObject()) continue;
			JsonObject rule = rules.get(i).getAsJsonObject();
			String type = text(rule, "type", "item");
			if (type.equals("item")) {
				String itemKey = text(rule, "item", "");
				ItemStack template = LibraryItemIdentity.stack(itemKey);
				// A barrier stack is only accepted when it was asked for explicitly
				if (template.isEmpty() || template.is(Items.BARRIER) && !itemKey.equals("minecraft:barrier")) continue;
				// Counts split into full stacks: 150 of an item that stacks to 64 gives 64, 64 and
				// 22, using 3 of the budget.
				for (int count = roll(entity, rule, type); count > 0 && stackBudget > 0; stackBudget--) {
					int amount = Math.min(count, Math.max(1, template.getMaxStackSize()));
					count -= amount;
					event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), LibraryNaturalLootPolicy.allowUi(template.copyWithCount(amount))));
				}
			} else if (type.equals("currency") && player != null) {
				String currency = text(rule, "currency", "");
				// The currency id must exist under currencies in the shop config.
				if (!currencies.has(currency)) continue;
				// Caps the credit so the balance plus the amount never exceeds Long.MAX_VALUE.
				long amount = roll(entity, rule, type), safe = Math.min(amount, Long.MAX_VALUE - LibraryShopEconomy.balance(player, currency));
				if (safe > 0) LibraryShopEconomy.add(player, currency, safe);
			}
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void experience(LivingExperienceDropEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.level().isClientSide()) return;
		JsonArray rules = rules(entity);
		boolean configured = false;
		int amount = 0;
		for (int i = 0; i < Math.min(MAX_RULES, rules.size()); i++) {
			if (!rules.get(i).isJsonObject()) continue;
			JsonObject rule = rules.get(i).getAsJsonObject();
			// Rules with no type count as item and are ignored here, like any rule that is not xp.
			if (!text(rule, "type", "item").equals("xp")) continue;
			configured = true;
			amount = Math.min(100_000, amount + roll(entity, rule, "xp"));
		}
		// Any xp rule replaces vanilla experience, even when every roll failed and the total is 0.
		if (configured) event.setDroppedExperience(amount);
	}
}
