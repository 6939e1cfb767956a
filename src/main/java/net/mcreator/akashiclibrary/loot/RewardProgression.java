/*
 * Assigns progression stages to mobs, bosses, spells and items, and filters chest loot so that
 * players only get magic items at or below their current stage. Mob stages come from a bundled
 * JSON file, and boss stages and explicit item stages come from VendingProgressionRules. Item
 * stages are built by a fixed chain of checks in requiredStage, and allowed compares the result
 * with a clamped player stage. 15 is returned for anything never meant to be given, since every
 * computed stage is at most 14.
 */
package net.mcreator.akashiclibrary.loot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.redspace.ironsspellbooks.api.item.IScroll;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.item.SpellBook;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.mcreator.akashiclibrary.chest.LibraryChestProgressionPolicy;
import net.mcreator.akashiclibrary.shop.VendingBossProgress;
import net.mcreator.akashiclibrary.shop.VendingProgressionRules;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import top.theillusivec4.curios.api.CuriosApi;

public final class RewardProgression {
	/**
	 * Loaded once during class initialization, so a missing or malformed resource fails on the
	 * first use of the class.
	 */
	private static final JsonObject DATA = load();
	/**
	 * Maps a rarity index 0..4 to a stage; the same thresholds 4, 7, 10 and 12 reappear in
	 * affixMaximum.
	 */
	private static final int[] RARITY_STAGE = {1, 4, 7, 10, 12};

	private RewardProgression() {
	}

	private static JsonObject load() {
		try (InputStream in = RewardProgression.class.getResourceAsStream("/reward_progression.json")) {
			if (in == null) throw new IllegalStateException("Missing reward progression");
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception error) {
			throw new IllegalStateException("Cannot load reward progression", error);
		}
	}

	public static boolean cityBoss(LivingEntity entity) {
		return entity.m_9236_().m_46472_().m_135782_().toString().equals("lostcities:lostcity")
				&& entity.getPersistentData().m_128441_("akashic_city_boss");
	}

	public static int bossStage(LivingEntity entity) {
		return VendingProgressionRules.bossStage(
				BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString(),
				cityBoss(entity));
	}

	public static int mobStage(String id) {
		JsonObject rule = DATA.getAsJsonObject("mobs").getAsJsonObject(id);
		// Mobs missing from the "mobs" object default to stage 1.
		return rule == null ? 1 : VendingProgressionRules.clamp(rule.get("stage").getAsInt());
	}

	public static int entityStage(LivingEntity entity) {
		int boss = bossStage(entity);
		// A positive boss stage takes precedence over the mob table.
		return boss > 0 ? boss : mobStage(BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString());
	}

	public static int rarityStage(int rarity) {
		// Out-of-range rarities are clamped, so -1 reads as stage 1 and 9 reads as stage 12.
		return RARITY_STAGE[Math.max(0, Math.min(4, rarity))];
	}

	public static int spellStage(AbstractSpell spell, int level) {
		// Null, disabled and own-namespace spells, and levels outside the spell's range, are all
		// rejected with 15.
		if (spell == null || !spell.isEnabled() || spell.getSpellId().startsWith("akashic_library:") || level < spell.getMinLevel()
				|| level > spell.getMaxLevel()) return 15;
		int range = spell.getMaxLevel() - spell.getMinLevel();
		// Spreads the level range over stages 1..14; with levels 1..10, level 5 gives 1 +
		// ceil(13·4/9) = 7, and a rarity stage of 10 would raise the result to 10.
		int levelStage = range == 0 ? 1 : 1 + (int) Math.ceil(13D * (level - spell.getMinLevel()) / range);
		return Math.max(levelStage, rarityStage(spell.getRarity(level).getValue()));
	}

	public static int maxSpellLevel(AbstractSpell spell, int stage) {
		int max = 0;
		// Scans every level and keeps the highest one that passes, returning 0 when none does.
		for (int level = spell.getMinLevel(); level <= spell.getMaxLevel(); level++)
			if (spellStage(spell, level) <= VendingProgressionRules.clamp(stage)) max = level;
		return max;
	}

	public static boolean accessory(ItemStack stack) {
		return stack.m_41720_() instanceof SpellBook || !CuriosApi.getItemStackSlots(stack, false).isEmpty();
	}

	public static int requiredStage(ItemStack stack) {
		if (stack.m_41619_() || stack.m_150930_(Items.f_42127_)) return 15;
		String key = LibraryItemIdentity.key(stack);
		// An explicit entry in the item table overrides every rule below it.
		if (VendingProgressionRules.items().containsKey(key)) return VendingProgressionRules.requiredStage(key);
		if (codexPage(stack)) {
			String id = stack.m_41782_() ? stack.m_41783_().m_128461_("spell_id") : "";
			// A missing tag yields an empty id, and an id that fails to parse returns null and
			// therefore 15.
			ResourceLocation location = ResourceLocation.m_135820_(id);
			if (location == null) return 15;
			AbstractSpell spell = SpellRegistry.getSpell(location);
			// The id comparison guards against the registry answering with a different spell; the
			// page's stage is its spell's minimum-level stage.
			return spell.getSpellId().equals(id) ? spellStage(spell, spell.getMinLevel()) : 15;
		}
		ISpellContainer spells = ISpellContainer.get(stack);
		// Starts at 1 and is raised to the highest stage among the stack's non-empty spell slots.
		int magic = 1;
		if (spells != null) for (int i = 0; i < spells.getMaxSpellCount(); i++) {
			SpellData data = spells.getSpellAtIndex(i);
			if (data != null && !data.equals(SpellData.EMPTY))
				magic = Math.max(magic, spellStage(data.getSpell(), data.getLevel()));
		}
		// Scrolls are judged only by their spells, and an empty scroll is never allowed.
		if (stack.m_41720_() instanceof IScroll) return spells == null || spells.isEmpty() ? 15 : magic;
		if (LibraryChestProgressionPolicy.isGun(stack)) return 15;
		ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
		// Only vanilla-namespace weapons are staged, by material prefix (netherite 7, diamond 4,
		// others 1) combined with any spell stage.
		if (LibraryChestProgressionPolicy.isWeapon(stack)) return id.m_135827_().equals("minecraft")
				? Math.max(magic, id.m_135815_().startsWith("netherite_") ? 7 : id.m_135815_().startsWith("diamond_") ? 4 : 1) : 15;
		if (!accessory(stack)) return magic;
		int stage = switch (stack.m_41791_()) {
			case COMMON -> 2;
			case UNCOMMON -> 4;
			case RARE -> 7;
			case EPIC -> 10;
			// Every rarity other than the four listed falls to 12.
			default -> 12;
		};
		if (stack.m_41720_() instanceof SpellBook book) {
			stack = stack.m_41777_();
			if (spells == null || spells.isEmpty()) book.initializeSpellContainer(stack);
			// Slot count tiers: 10 or more slots gives 12, 8 or more gives 7, 6 or more gives 4; a
			// rare book with 8 slots therefore stays at 7.
			stage = Math.max(stage, book.getMaxSpellSlots() >= 10 ? 12 : book.getMaxSpellSlots() >= 8 ? 7 : book.getMaxSpellSlots() >= 6 ? 4 : 1);
			ISpellContainer preset = ISpellContainer.get(stack);
			// Re-reads spells from the possibly initialized stack, so an empty book is also judged
			// by the spells its initialization adds.
			if (preset != null) for (int i = 0; i < preset.getMaxSpellCount(); i++) {
				SpellData data = preset.getSpellAtIndex(i);
				if (data != null && !data.equals(SpellData.EMPTY))
					magic = Math.max(magic, spellStage(data.getSpell(), data.getLevel()));
			}
		}
		return Math.max(stage, magic);
	}

	public static boolean allowed(ItemStack stack, int stage) {
		return requiredStage(stack) <= VendingProgressionRules.clamp(stage);
	}

	public static boolean canBuy(ServerPlayer player, String key) {
		return allowed(LibraryItemIdentity.stack(key), VendingBossProgress.stage(player));
	}

	public static int chestStage(LootContext context) {
		// Chest loot opened without a server player in the context is treated as stage 1.
		return context.m_78953_(LootContextParams.f_81455_) instanceof ServerPlayer p ? VendingBossProgress.stage(p) : 1;
	}

	public static boolean codexPage(ItemStack stack) {
		return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString().equals("specs_irons_spellbooks:codex_page");
	}

	public static boolean gatedMagic(ItemStack stack) {
		// && binds tighter than ||, so the ink rule applies only to keys that are in the item
		// table and end with "_ink".
		return codexPage(stack) || stack.m_41720_() instanceof IScroll || stack.m_41720_() instanceof SpellBook
				|| VendingProgressionRules.items().containsKey(LibraryItemIdentity.key(stack))
				&& LibraryItemIdentity.key(stack).endsWith("_ink");
	}

	public static void filterChestMagic(List<ItemStack> loot, LootContext context) {
		int stage = chestStage(context);
		// Edits the list in place and removes only gated magic above the stage; other loot always
		// stays.
		loot.removeIf(s -> gatedMagic(s) && !allowed(s, stage));
	}

	public static int affixMaximum(int stage) {
		// Stage 8 allows 2 affixes, stage 12 and above allow 4, and stages below 4 allow none.
		return stage < 4 ? 0 : stage < 7 ? 1 : stage < 10 ? 2 : stage < 12 ? 3 : 4;
	}
}
