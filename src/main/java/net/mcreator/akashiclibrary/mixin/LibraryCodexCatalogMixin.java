/*
 * Widens which spells the external spell catalog counts as listed by replacing the allowCrafting
 * call inside its isListed method with a broader test. @Pseudo lets the mixin apply without
 * failing when the target class is absent.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.specs.irons_spellbooks.catalog.SpellCatalog", remap = false)
public abstract class LibraryCodexCatalogMixin {
    /**
     * Paths under the traveloptics namespace that count as listed even when allowCrafting reports
     * false; Set.of makes the set immutable.
     */
    @Unique
    private static final Set<String> akashic$travelOpticsDropScrolls = Set.of(
            "abyssal_blast", "eternal_sentinel", "burning_judgment",
            "ignited_onslaught", "summon_desert_dwellers", "sword_of_the_ancients",
            "axe_of_the_doomed", "halberd_horizon", "mechanized_predator");

    @Redirect(method = "isListed", at = @At(value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/api/spells/AbstractSpell;allowCrafting()Z"), remap = false)
    private static boolean akashic$includeLibrarySkills(AbstractSpell spell) {
        ResourceLocation id = spell.getSpellResource();
        // && binds tighter than ||, so this reads as: own namespace, or a traveloptics path in the
        // set, or the allowCrafting result, which is consulted only when both earlier tests fail.
        // For example, traveloptics:abyssal_blast is listed regardless of crafting, while any
        // other traveloptics path falls back to allowCrafting.
        return "akashic_library".equals(id.getNamespace())
                || "traveloptics".equals(id.getNamespace())
                && akashic$travelOpticsDropScrolls.contains(id.getPath())
                || spell.allowCrafting();
    }
}
