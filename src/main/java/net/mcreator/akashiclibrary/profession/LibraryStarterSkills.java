/*
 * Grants a player the starter spells of a profession. It first clears three per-player persistent
 * flags. Then, only when the spell-unlock mod is loaded, it unlocks each starter spell and its
 * school in the player's unlock data and finishes with UnlockNetworking.applyAccessAndSync.
 */
package net.mcreator.akashiclibrary.profession;

import com.specs.irons_spellbooks.unlock.SpellUnlockAttachments;
import com.specs.irons_spellbooks.unlock.SpellUnlockData;
import com.specs.irons_spellbooks.unlock.UnlockNetworking;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

public final class LibraryStarterSkills {
    private LibraryStarterSkills() {
    }

    public static void learn(ServerPlayer player, LibraryProfessionSystem.Profession profession) {
        // The flags are removed before the mod check, so they are cleared even when no spells can
        // be unlocked.
        player.getPersistentData().remove("akashic_infinite_ammo");
        player.getPersistentData().remove("akashic_magic_guard_level");
        player.getPersistentData().remove("akashic_berserk_level");
        if (!ModList.get().isLoaded("specs_irons_spellbooks")) {
            return;
        }
        String[] starterSpells = switch (profession) {
            case MAGE -> new String[]{"irons_spellbooks:magic_missile", "akashic_library:magic_guard"};
            case HUNTER -> new String[]{"akashic_library:infinite_ammo"};
            case WARRIOR -> new String[]{"akashic_library:berserk"};
            // Any other profession gets an empty array, so the loop does nothing but
            // applyAccessAndSync still runs.
            default -> new String[0];
        };
        SpellUnlockData unlocks = player.getData(SpellUnlockAttachments.UNLOCKS.get());
        for (String spellId : starterSpells) {
            ResourceLocation id = ResourceLocation.parse(spellId);
            AbstractSpell spell = SpellRegistry.getSpell(id);
            // Fail loudly instead of silently skipping a missing starter spell.
            if (spell == null || !id.equals(spell.getSpellResource())) {
                // Also thrown when the registry returns a spell whose own resource differs from
                // the requested id. Spells earlier in the array stay set in the unlock data, but
                // applyAccessAndSync is not reached.
                throw new IllegalStateException("Missing starter spell: " + id);
            }

            // Unlock the spell's school and the spell itself, at tier 1 or higher.
            unlocks.setSchoolUnlocked(spell.getSchoolType().getId(), true);
            unlocks.setSpellUnlocked(id, true);
            // Keeps any higher tier already unlocked: an existing tier 3 stays 3, while 0 becomes
            // 1.
            unlocks.setUnlockedTier(id, Math.max(1, unlocks.getUnlockedTier(id)));
        }
        UnlockNetworking.applyAccessAndSync(player);
    }
}
