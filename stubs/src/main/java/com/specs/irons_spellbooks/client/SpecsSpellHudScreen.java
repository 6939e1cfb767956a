// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.client.SpecsSpellHudScreen: mixin target and type test only.
package com.specs.irons_spellbooks.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class SpecsSpellHudScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public SpecsSpellHudScreen(AbstractContainerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /** Screen.init reaches the body under its production name m_7856_. */
    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        rebuildContent();
    }

    protected void rebuildContent() {
    }
}
