/*
 * Shows the library's container screen: the constructor copies position and player from the
 * LibraryGUIMenu and fixes the panel size, m_7286_ draws the frame boxes, m_280003_ writes the
 * labels, and m_7856_ builds a search field tied to LibrarySearchState. The render override draws
 * that field last and raised.
 */
package net.mcreator.akashiclibrary.client.gui;

import net.mcreator.akashiclibrary.client.library.LibrarySearchState;
import net.mcreator.akashiclibrary.init.AkashicLibraryModScreens;
import net.mcreator.akashiclibrary.world.inventory.LibraryGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LibraryGUIScreen extends AbstractContainerScreen<LibraryGUIMenu> implements AkashicLibraryModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	private static final ResourceLocation BACKGROUND = new ResourceLocation("akashic_library:textures/screens/library_gui.png");
	private EditBox searchBox;

	public LibraryGUIScreen(LibraryGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// The 256 by 220 size is what m_7286_ and m_280003_ lay out against.
		this.f_97726_ = 256;
		this.f_97727_ = 220;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		if (this.searchBox != null) {
			// Pushing, shifting 500 on z and popping draws the search box above everything before
			// it, while later drawing stays unshifted.
			guiGraphics.m_280168_().m_85836_();
			guiGraphics.m_280168_().m_252880_(0.0F, 0.0F, 500.0F);
			this.searchBox.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
			guiGraphics.m_280168_().m_85849_();
		}
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// The outer frame is 256 wide and 220+24=244 tall; both inner boxes span x 58 to 198, the
		// upper from y 38 to 152, the lower, holding the search box, from 158 to 194.
		guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_ + 24, 0xF0181818);
		guiGraphics.m_280637_(this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_ + 24, 0xFF707070);
		guiGraphics.m_280509_(this.f_97735_ + 58, this.f_97736_ + 38, this.f_97735_ + 198, this.f_97736_ + 152, 0xFF202020);
		guiGraphics.m_280637_(this.f_97735_ + 58, this.f_97736_ + 38, 140, 114, 0xFF505050);
		guiGraphics.m_280509_(this.f_97735_ + 58, this.f_97736_ + 158, this.f_97735_ + 198, this.f_97736_ + 194, 0xFF202020);
		guiGraphics.m_280637_(this.f_97735_ + 58, this.f_97736_ + 158, 140, 36, 0xFF505050);
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// While the search box is focused, a key for which f_92092_.m_90832_ is true is consumed
		// here, before the code-256 branch or super.
		if (this.searchBox != null && this.searchBox.m_93696_() && this.f_96541_.f_91066_.f_92092_.m_90832_(key, b)) {
			return true;
		}
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, b, c);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The title is centred at x 128, half the 256 width.
		guiGraphics.m_280137_(this.f_96547_, "AKASHIC LIBRARY", 128, 10, -1);
		guiGraphics.m_280056_(this.f_96547_, "COLLECTION", 64, 27, -128, false);
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// The box spans x 68 to 188 and y 161 to 175, inside the lower frame. Each call makes a
		// new box seeded from LibrarySearchState and reporting changes back, so the query outlives
		// rebuilding the screen.
		this.searchBox = new EditBox(this.f_96547_, this.f_97735_ + 68, this.f_97736_ + 161, 120, 14, Component.m_237113_("Search"));
		this.searchBox.m_94199_(64);
		this.searchBox.m_94144_(LibrarySearchState.getSearchText());
		this.searchBox.m_94151_(LibrarySearchState::setSearchText);
		this.m_142416_(this.searchBox);
	}

}
