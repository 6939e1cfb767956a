/*
 * Removes leftovers of three retired skills from each player at login. Every server-side login
 * deletes four persistent-data keys. When the specs_irons_spellbooks mod is loaded, it also
 * relocks those skills, resets their unlock tiers, and syncs to the client only if something
 * changed. retired lets other code test a spell id string against the same three ids.
 */
package net.mcreator.akashiclibrary.spell;

import com.specs.irons_spellbooks.unlock.SpellUnlockCapabilities;
import com.specs.irons_spellbooks.unlock.SpellUnlockData;
import com.specs.irons_spellbooks.unlock.UnlockNetworking;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryRetiredSkills {
	private static final ResourceLocation MANA_FLIGHT = new ResourceLocation("akashic_library", "mana_flight");
	private static final ResourceLocation FREE_AMMO = new ResourceLocation("akashic_library", "gunslinger_infinite_ammo");
	private static final ResourceLocation BRAWLER_MODE = new ResourceLocation("akashic_library", "brawler_mode");

	private LibraryRetiredSkills() {
	}

	public static boolean retired(String id) {
		// Compares against the full namespaced form, such as akashic_library:mana_flight, so an id
		// without the namespace does not match.
		return MANA_FLIGHT.toString().equals(id) || FREE_AMMO.toString().equals(id) || BRAWLER_MODE.toString().equals(id);
	}

	public static void cleanPersistentData(CompoundTag tag) {
		tag.m_128473_("akashic_mana_flight_mode");
		tag.m_128473_("akashic_mana_flight_active");
		tag.m_128473_("akashic_mana_flight_next_toggle");
		tag.m_128473_("akashic_gunslinger_infinite_ammo");
	}

	public static boolean cleanUnlocks(SpellUnlockData data) {
		// The result of setSpellUnlocked serves as the changed flag. A tier above zero is reset
		// separately and also counts as a change.
		boolean changed = data.setSpellUnlocked(MANA_FLIGHT, false);
		if (data.getUnlockedTier(MANA_FLIGHT) > 0) {
			data.setUnlockedTier(MANA_FLIGHT, 0);
			changed = true;
		}

		// The compound |= always evaluates its right side, so each skill is relocked even after an
		// earlier change was recorded.
		changed |= data.setSpellUnlocked(FREE_AMMO, false);
		if (data.getUnlockedTier(FREE_AMMO) > 0) {
			data.setUnlockedTier(FREE_AMMO, 0);
			changed = true;
		}

		changed |= data.setSpellUnlocked(BRAWLER_MODE, false);
		if (data.getUnlockedTier(BRAWLER_MODE) > 0) {
			data.setUnlockedTier(BRAWLER_MODE, 0);
			changed = true;
		}

		return changed;
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			cleanPersistentData(player.getPersistentData());
			// The mod check comes first, and && skips the capability lookup and cleanUnlocks
			// entirely when that mod is absent.
			if (ModList.get().isLoaded("specs_irons_spellbooks") && cleanUnlocks(SpellUnlockCapabilities.get(player))) {
				// A sync is sent only when cleanUnlocks reported a change, so an already clean
				// player gets no update.
				UnlockNetworking.applyAccessAndSync(player);
			}
		}
	}
}
