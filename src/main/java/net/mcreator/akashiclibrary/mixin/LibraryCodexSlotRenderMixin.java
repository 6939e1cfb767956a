/*
 * Skips the default slot rendering on SpecsSpellHudScreen for remappable actionbar slots that are
 * mapped and hold a spell container whose first spell is set with a positive level. Every other
 * slot and screen renders normally.
 */
package net.mcreator.akashiclibrary.mixin;

import com.specs.irons_spellbooks.client.SpecsSpellHudScreen;
import com.specs.irons_spellbooks.menu.RemappableActionbarSlot;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class LibraryCodexSlotRenderMixin {
    @Inject(method = "renderSlot", at = @At("HEAD"), cancellable = true)
    private void akashic$iconOnly(GuiGraphics graphics, Slot slot, CallbackInfo ci) {
        if (!((Object) this instanceof SpecsSpellHudScreen) || !((Object) slot instanceof RemappableActionbarSlot mapped)) return;
        // isSpellContainer is checked before ISpellContainer.get reads the stack, so items that
        // are not spell containers never reach the lookup.
        if (!mapped.isMapped() || slot.m_7993_().m_41619_() || !ISpellContainer.isSpellContainer(slot.m_7993_())) return;
        ISpellContainer container = ISpellContainer.get(slot.m_7993_());
        SpellData spell = container.getSpellAtIndex(0);
        // Only index 0 is examined: a first spell of level 0, or one with no spell, falls through
        // to the normal render.
        if (spell == null || spell.getLevel() <= 0 || spell.getSpell() == null) return;
        ci.cancel();
    }
}
