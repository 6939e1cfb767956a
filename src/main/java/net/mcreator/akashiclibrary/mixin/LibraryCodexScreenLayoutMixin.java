/*
 * Horizontally centres the panel of SpecsSpellHudScreen by setting an inherited field during
 * screen initialisation, just before that screen rebuilds its content.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap = false keeps the target and method names as written, so both init and m_7856_ are listed
 * and the injection matches whichever one exists.
 */
@Mixin(targets = "com.specs.irons_spellbooks.client.SpecsSpellHudScreen", remap = false)
public abstract class LibraryCodexScreenLayoutMixin extends AbstractContainerScreen<AbstractContainerMenu> {
    protected LibraryCodexScreenLayoutMixin(AbstractContainerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /**
     * Center the main panel horizontally before the content is rebuilt.
     */
    @Inject(method = {"init", "m_7856_"}, at = @At(value = "INVOKE", target = "Lcom/specs/irons_spellbooks/client/SpecsSpellHudScreen;rebuildContent()V"))
    private void akashic$centerMainPanel(CallbackInfo ci) {
        // Half the gap between f_96543_ and f_97726_, clamped at zero. For example, 400 and 176
        // give 112, while 150 and 176 give -13 before the clamp, so the result is 0.
        this.f_97735_ = Math.max(0, (this.f_96543_ - this.f_97726_) / 2);
    }
}
