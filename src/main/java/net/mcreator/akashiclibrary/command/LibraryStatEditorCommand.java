/*
 * Registers akashic_stat_editor for permission level 2, sending the calling player a stat admin
 * payload created with the argument true.
 */
package net.mcreator.akashiclibrary.command;

import net.mcreator.akashiclibrary.network.LibraryStatAdminPayload;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryStatEditorCommand {
	private LibraryStatEditorCommand() {}

	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		// The builder is assembled first and registered afterward; getPlayerOrException rejects
		// non-player sources before any packet is sent, and success returns 1.
		var commandStart = Commands.literal("akashic_stat_editor").requires(source -> source.hasPermission(2)).executes(context -> {
			ServerPlayer player = context.getSource().getPlayerOrException();
			PacketDistributor.sendToPlayer(player, LibraryStatAdminPayload.create(true));
			return 1;
		});
		event.getDispatcher().register(commandStart);
	}
}
