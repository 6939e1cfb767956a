// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.client.SpecsSpellHudScreen: mixin target and type test;
// the add-on's key mapping (O) opens it over the player's inventory menu at the end of a client tick with no screen open.
package com.specs.irons_spellbooks.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.neoforged.bus.api.IEventBus;
import org.lwjgl.glfw.GLFW;

public class SpecsSpellHudScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public static final KeyMapping OPEN_KEY = new KeyMapping("key.specs_irons_spellbooks.spell_hud", GLFW.GLFW_KEY_O, "key.categories.misc");

    public static void register(IEventBus modBus, IEventBus gameBus) {
        modBus.addListener((RegisterKeyMappingsEvent event) -> event.register(OPEN_KEY));
        gameBus.addListener((TickEvent.ClientTickEvent event) -> {
            Minecraft minecraft = Minecraft.getInstance();
            if (event.phase == TickEvent.Phase.END && OPEN_KEY.consumeClick() && minecraft.screen == null && minecraft.player != null)
                minecraft.setScreen(new SpecsSpellHudScreen(minecraft.player.inventoryMenu, minecraft.player.getInventory(), Component.empty()));
        });
    }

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
