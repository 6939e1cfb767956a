package net.mcreator.akashiclibrary.world.inventory;

import net.mcreator.akashiclibrary.init.AkashicLibraryModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The stats menu holds no slots either; LibraryScreenEvents draws the stats pages over its screen.
 */
public class LibraryStatsGUIMenu extends LibraryGUIMenu {
	public LibraryStatsGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(AkashicLibraryModMenus.LIBRARY_STATS_GUI.get(), id, inv, extraData);
	}
}
