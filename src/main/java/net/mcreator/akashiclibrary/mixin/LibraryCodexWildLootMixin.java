/*
 * Narrows which spells the codex page loot modifier may put into loot by redirecting its
 * SpellCatalog.isListed call.
 */
package net.mcreator.akashiclibrary.mixin;

import com.specs.irons_spellbooks.catalog.SpellCatalog;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.specs.irons_spellbooks.loot.CodexPageLootModifier", remap = false)
public abstract class LibraryCodexWildLootMixin {
    @Redirect(method = "doApply", at = @At(value = "INVOKE",
            target = "Lcom/specs/irons_spellbooks/catalog/SpellCatalog;isListed(Lio/redspace/ironsspellbooks/api/spells/AbstractSpell;)Z"), remap = false)
    private boolean akashic$noWildLibrarySpells(AbstractSpell spell) {
        String namespace = spell.getSpellResource().getNamespace();
        // Uncraftable traveloptics spells are excluded unless the catalog includes creative
        // spells. When this early return applies, the widened isListed test is skipped for them.
        if ("traveloptics".equals(namespace)
                && !spell.allowCrafting() && !SpellCatalog.includeCreativeSpells())
            return false;
        // Own-namespace spells never enter this loot. Every other spell defers to the real
        // isListed, which LibraryCodexCatalogMixin widens.
        return !"akashic_library".equals(namespace) && SpellCatalog.isListed(spell);
    }
}
