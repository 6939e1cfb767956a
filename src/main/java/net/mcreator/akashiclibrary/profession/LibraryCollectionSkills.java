/*
 * Unlocks spells for server players who have registered enough collection entries, checked every
 * 100 ticks when specs_irons_spellbooks is loaded. Each Rule pairs a spell id with a required
 * collection count. check reads the player's registered item count from LibraryCollectionHelper,
 * grants each spell whose threshold is met (leap also needs LibraryLeapSpell.eligible), and syncs
 * unlock data once if anything changed. required lets other code show the threshold for a spell.
 */
package net.mcreator.akashiclibrary.profession;

import com.specs.irons_spellbooks.unlock.SpellUnlockAttachments;
import com.specs.irons_spellbooks.unlock.SpellUnlockData;
import com.specs.irons_spellbooks.unlock.UnlockNetworking;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;

import net.mcreator.akashiclibrary.spell.LibraryLeapSpell;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryCollectionSkills {

	public record Rule(String spell, LibraryProfessionSystem.Profession profession, int count) {
	}

	public static final List<Rule> RULES = List.of(
			new Rule("akashic_library:leap", LibraryProfessionSystem.Profession.HUNTER, 600));

	/**
	 * Returns the collection count needed for the spell, or 0 when no rule names it.
	 */
	public static int required(String id) {
		for (Rule r : RULES)
			if (r.spell.equals(id))
				return r.count;
		return 0;
	}

	public static void check(ServerPlayer p) {
		if (!ModList.get().isLoaded("specs_irons_spellbooks"))
			return;
		int count = LibraryCollectionHelper.getRegisteredItemCount(p);
		LibraryProfessionSystem.get(p);
		SpellUnlockData data = p.getData(SpellUnlockAttachments.UNLOCKS.get());
		boolean changed = false;
		for (Rule r : RULES) {
			// With the 600-entry leap rule, a player at 599 entries is skipped and one at 600 or
			// more goes on.
			if (count < r.count)
				continue;
			if (r.spell.equals("akashic_library:leap") && !LibraryLeapSpell.eligible(p))
				continue;
			ResourceLocation id = ResourceLocation.parse(r.spell);
			AbstractSpell spell = SpellRegistry.getSpell(id);
			// Tier is read before the unlock calls change anything, so the chat message is sent
			// only on the first grant and not on every later check.
			boolean first = data.getUnlockedTier(id) < 1;
			changed |= data.setSchoolUnlocked(spell.getSchoolType().getId(), true);
			changed |= data.setSpellUnlocked(id, true);
			if (first) {
				data.setUnlockedTier(id, 1);
				changed = true;
				p.sendSystemMessage(
						LibraryText.literal("도감 " + r.count + "개 달성 · " + spell.getDisplayName(p).getString() + " 1레벨 해금"));
			}
		}
		if (changed)
			UnlockNetworking.applyAccessAndSync(p);
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Post e) {
		// Runs every 100 ticks, five seconds at 20 ticks per second, because the collection count
		// is read on each check.
		if (e.getEntity() instanceof ServerPlayer p && p.tickCount % 100 == 0)
			check(p);
	}
}
