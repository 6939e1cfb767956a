/*
 * Turns a player's spell progress and stats into three growth values. snapshot adds up the
 * unlocked tier of each enabled spell that LibraryMagicCatalogue treats as ordinary and
 * SpellCatalog lists, clamping each tier to between 0 and the spell's max level. It keeps separate
 * fire and ice sums and feeds them to ratio, then passes int and dex to flat. Without the
 * specs_irons_spellbooks mod, all spell sums stay zero and only flat varies.
 */
package net.mcreator.akashiclibrary.spell;

import com.specs.irons_spellbooks.catalog.SpellCatalog;
import com.specs.irons_spellbooks.unlock.SpellUnlockAttachments;
import com.specs.irons_spellbooks.unlock.SpellUnlockData;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public final class LibraryEnchantGrowth {
	public record Growth(double fire, double ice, double flat) {
	}

	/**
	 * Negative counts are treated as zero. For example, 10 matching and 20 other gives 0.5 + 0.1 +
	 * 0.04 = 0.64.
	 */
	public static double ratio(long matching, long other) {
		return 0.5 + Math.max(0, matching) * 0.01 + Math.max(0, other) * 0.002;
	}

	public static double flat(long intelligence, long dex) {
		// For example, int 30 and dex 10 gives 40 × 0.033 = 1.32.
		return Math.max(0, intelligence) * 0.033 + Math.max(0, dex) * 0.033;
	}

	public static Growth snapshot(Player player) {
		long total = 0, fire = 0, ice = 0;
		if (ModList.get().isLoaded("specs_irons_spellbooks")) {
			SpellUnlockData data = player.getData(SpellUnlockAttachments.UNLOCKS.get());
			for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
				if (!LibraryMagicCatalogue.ordinary(spell.getSpellResource()) || !SpellCatalog.isListed(spell))
					continue;
				int level = Math.max(0,
						Math.min(spell.getMaxLevel(), data.getUnlockedTier(spell.getSpellResource())));
				total += level;
				String school = spell.getSchoolType().getId().toString();
				if (school.equals("irons_spellbooks:fire"))
					fire += level;
				if (school.equals("irons_spellbooks:ice"))
					ice += level;
			}
		}
		int intelligence = LibraryStatsHelper.getEffectiveStatValue(player, "int");
		int dex = LibraryStatsHelper.getEffectiveStatValue(player, "dex");
		// The other count for each school is the total minus that school's own levels.
		return new Growth(ratio(fire, total - fire), ratio(ice, total - ice), flat(intelligence, dex));
	}
}
