package net.mcreator.akashiclibrary.procedures;

import io.netty.buffer.Unpooled;
import net.mcreator.akashiclibrary.world.inventory.LibraryStatsGUIMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Opens the stats menu for a server player; on the client side it does nothing, the server's
 * answer opens the screen.
 */
public class LibraryOpenStatsGUIProcedure {
	public static void execute(Level world, double x, double y, double z, Player entity) {
		if (entity instanceof ServerPlayer player) {
			BlockPos pos = BlockPos.m_274561_(x, y, z);
			NetworkHooks.openScreen(player, new SimpleMenuProvider(
					(id, inventory, opener) -> new LibraryStatsGUIMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos)),
					Component.m_237113_("LibraryStatsGUI")), pos);
		}
	}
}
