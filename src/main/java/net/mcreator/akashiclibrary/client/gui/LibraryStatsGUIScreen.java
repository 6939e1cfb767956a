package net.mcreator.akashiclibrary.client.gui;

import net.mcreator.akashiclibrary.init.AkashicLibraryModScreens;
import net.mcreator.akashiclibrary.world.inventory.LibraryStatsGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Container screen for the stats menu. It draws nothing itself: LibraryScreenEvents renders the
 * 340x260 stats panel and handles its clicks while this screen is open.
 */
public class LibraryStatsGUIScreen extends AbstractContainerScreen<LibraryStatsGUIMenu> implements AkashicLibraryModScreens.ScreenAccessor {
	public LibraryStatsGUIScreen(LibraryStatsGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.f_97726_ = 340;
		this.f_97727_ = 260;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 is GLFW's Escape; it closes the container through the player.
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, b, c);
	}
}
