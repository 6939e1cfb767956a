/*
 * Grants build-based skill spells to server players once per second, using the spell unlock
 * attachment from specs_irons_spellbooks. Each skill id maps to a build predicate from the spell
 * runtimes. check tests every predicate, unlocks the spell, its school and tier 1 for each one
 * that passes, and syncs the unlock data to the client once at the end if anything changed.
 * allowed gives other code the same eligibility test for a single spell id, so casting rules and
 * unlock rules stay in step.
 */
package net.mcreator.akashiclibrary.profession;

import com.specs.irons_spellbooks.unlock.SpellUnlockAttachments;
import com.specs.irons_spellbooks.unlock.SpellUnlockData;
import com.specs.irons_spellbooks.unlock.UnlockNetworking;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.mcreator.akashiclibrary.spell.LibraryBerserkRuntime;
import net.mcreator.akashiclibrary.spell.LibraryEnchantRuntime;
import net.mcreator.akashiclibrary.spell.LibraryFullBurstRuntime;
import net.mcreator.akashiclibrary.spell.LibraryInfiniteAmmoRuntime;
import net.mcreator.akashiclibrary.spell.LibraryJuggernautRuntime;
import net.mcreator.akashiclibrary.spell.LibraryPureMageRuntime;
import net.mcreator.akashiclibrary.spell.LibrarySpellbladeRuntime;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryBuildSkills {

	// Spell id -> build condition that unlocks it
	private static final Map<String, Predicate<Player>> RULES = Map.of("akashic_library:juggernaut",
			LibraryJuggernautRuntime::eligible, "akashic_library:berserk", LibraryBerserkRuntime::eligible,
			"akashic_library:full_burst", LibraryFullBurstRuntime::eligible, "akashic_library:magic_guard",
			LibraryPureMageRuntime::eligible, "akashic_library:elemental_reset", LibraryPureMageRuntime::eligible,
			"akashic_library:mana_eater", LibrarySpellbladeRuntime::eligible, "akashic_library:spellblade_conversion",
			LibrarySpellbladeRuntime::eligible, "akashic_library:fire_enchant", LibraryEnchantRuntime::eligible,
			"akashic_library:ice_enchant", LibraryEnchantRuntime::eligible, "akashic_library:dual_enchant",
			LibraryEnchantRuntime::eligible);

	/**
	 * Wave and taunt skills, tested ahead of RULES in allowed; their keys differ from those in
	 * RULES, so merging the two maps in check loses no entry.
	 */
	private static final Map<String, Predicate<Player>> WAVES = Map.of("akashic_library:heavy_wave",
			LibraryJuggernautRuntime::eligible, "akashic_library:blood_wave", LibraryBerserkRuntime::eligible,
			"akashic_library:taunt", LibraryJuggernautRuntime::eligible);

	/**
	 * Returns whether the player's build permits the spell; any id with no rule, such as one from
	 * another mod, is allowed because the null rule falls through to true.
	 */
	public static boolean allowed(Player p, String id) {
		// infinite_ammo is kept out of both maps and handled here and at the top of check, so it
		// never reaches the shared loop or its unlock message.
		if (id.equals("akashic_library:infinite_ammo"))
			return LibraryInfiniteAmmoRuntime.eligible(p);
		Predicate<Player> rule = WAVES.containsKey(id) ? WAVES.get(id) : RULES.get(id);
		return rule == null || rule.test(p);
	}

	/**
	 * Unlocks only and never revokes: a player who leaves a build keeps the spells already
	 * granted.
	 */
	public static void check(ServerPlayer p) {
		// The unlock attachment and networking classes come from specs_irons_spellbooks, so
		// nothing is touched unless that mod is loaded.
		if (!ModList.get().isLoaded("specs_irons_spellbooks"))
			return;
		SpellUnlockData data = p.getData(SpellUnlockAttachments.UNLOCKS.get());
		boolean changed = false;

		if (LibraryInfiniteAmmoRuntime.eligible(p)) {
			ResourceLocation id = ResourceLocation.parse("akashic_library:infinite_ammo");
			AbstractSpell spell = SpellRegistry.getSpell(id);
			// The setters return whether they changed anything, and OR-ing them into changed means
			// the client sync at the end runs only when data actually moved.
			changed |= data.setSchoolUnlocked(spell.getSchoolType().getId(), true);
			changed |= data.setSpellUnlocked(id, true);
			// Raises the tier to 1 only when it is lower, so a player already at tier 2 or higher
			// is not pulled back down.
			if (data.getUnlockedTier(id) < 1) {
				data.setUnlockedTier(id, 1);
				changed = true;
			}
		}
		// Copied into a HashMap, so the loop order, and with it the order of unlock messages, is
		// not fixed.
		Map<String, Predicate<Player>> skills = new HashMap<>(RULES);
		skills.putAll(WAVES);

		for (java.util.Map.Entry<String, Predicate<Player>> entry : skills.entrySet()) {
			if (!entry.getValue().test(p))
				continue;
			ResourceLocation id = ResourceLocation.parse(entry.getKey());
			AbstractSpell spell = SpellRegistry.getSpell(id);
			// Skip ids that resolved to a fallback spell
			if (spell == null || !id.equals(spell.getSpellResource()))
				continue;
			// Taken before the unlock calls, which already raise the tier, so the message goes
			// out on the first grant.
			boolean first = data.getUnlockedTier(id) < 1;
			changed |= data.setSchoolUnlocked(spell.getSchoolType().getId(), true);
			changed |= data.setSpellUnlocked(id, true);
			if (first) {
				data.setUnlockedTier(id, 1);
				changed = true;
				p.sendSystemMessage(
						LibraryText.literal("스킬 계열 해금 · " + spell.getDisplayName(p).getString() + " 1레벨"));
			}
		}
		// A single sync after all grants, rather than one per spell, sends the client the combined
		// state.
		if (changed)
			UnlockNetworking.applyAccessAndSync(p);
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Post event) {
		// tickCount % 20 limits the check to once every 20 ticks, one second at the normal 20
		// ticks per second.
		if (event.getEntity() instanceof ServerPlayer p && p.tickCount % 20 == 0)
			check(p);
	}
}
