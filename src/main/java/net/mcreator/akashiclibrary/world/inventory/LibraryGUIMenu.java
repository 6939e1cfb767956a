/*
 * Carries the opening position and the player's level to the client screen. The public constructor
 * serves the library menu type, and the protected one lets subclasses pass their own type.
 */
package net.mcreator.akashiclibrary.world.inventory;

import net.mcreator.akashiclibrary.init.AkashicLibraryModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The library menu holds no slots; the screen draws the collection itself. The position sent with
 * the menu is the one the player opened it at.
 */
public class LibraryGUIMenu extends AbstractContainerMenu {
	public final Level world;
	public final Player entity;
	public int x, y, z;

	public LibraryGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		this(AkashicLibraryModMenus.LIBRARY_GUI.get(), id, inv, extraData);
	}

	protected LibraryGUIMenu(MenuType<?> type, int id, Inventory inv, FriendlyByteBuf extraData) {
		super(type, id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		// A null buffer leaves x, y and z at zero instead of failing.
		if (extraData != null) {
			BlockPos pos = extraData.m_130135_();
			this.x = pos.m_123341_();
			this.y = pos.m_123342_();
			this.z = pos.m_123343_();
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		// Returns true for any player, with no distance or block check.
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// Returns the empty stack for any index, since the menu has no slots to move items
		// between.
		return ItemStack.f_41583_;
	}
}
