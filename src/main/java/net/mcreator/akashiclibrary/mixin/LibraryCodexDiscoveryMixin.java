/*
 * Raises the tier that three SpellUnlockData methods see for spells that
 * LibraryMagicCatalogue.ordinary accepts, by redirecting their getUnlockedTier calls.
 */
package net.mcreator.akashiclibrary.mixin;

import com.specs.irons_spellbooks.unlock.SpellUnlockData;

import net.mcreator.akashiclibrary.spell.LibraryMagicCatalogue;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(value = SpellUnlockData.class, remap = false)
public abstract class LibraryCodexDiscoveryMixin {
    @Redirect(method = {"setSpellUnlocked", "setAllSpellsUnlocked", "ensureDiscoveredSpellsHaveTier"},
            at = @At(value = "INVOKE", target = "Lcom/specs/irons_spellbooks/unlock/SpellUnlockData;getUnlockedTier(Lnet/minecraft/resources/ResourceLocation;)I"), remap = false)
    private int akashic$noFreeLevel(SpellUnlockData data, ResourceLocation id) {
        int level = data.getUnlockedTier(id);
        // Inside those methods, ordinary spells read at least tier 1, so a stored 0 is seen as 1
        // and a stored 3 stays 3. Other spells see their stored tier unchanged.
        return LibraryMagicCatalogue.ordinary(id) ? Math.max(1, level) : level;
    }
}
