/*
 * Rewrites a player's floating name tag on the client to include a build title taken from that
 * player's tab-list display name. The client connection supplies the PlayerInfo.
 * LibraryBuildTitles.fromTab extracts the title, and decorate merges it with the tag's current
 * content.
 */
package net.mcreator.akashiclibrary.client;

import net.mcreator.akashiclibrary.profession.LibraryBuildTitles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

@EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class LibraryBuildNameplates {
	@SubscribeEvent
	public static void nameplate(RenderNameTagEvent event) {
		// Tags on non-player entities are left untouched.
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		Player player = (Player) event.getEntity();
		ClientPacketListener connection = Minecraft.getInstance().getConnection();
		// Without a connection, or a tab entry for this UUID, the tag keeps its existing content.
		if (connection == null) {
			return;
		}
		PlayerInfo info = connection.getPlayerInfo(player.getUUID());
		if (info == null) {
			return;
		}
		// The build title is read from the player's tab list entry
		String title = LibraryBuildTitles.fromTab(info.getTabListDisplayName());
		event.setContent(LibraryBuildTitles.decorate(title, event.getContent()));
	}
}
