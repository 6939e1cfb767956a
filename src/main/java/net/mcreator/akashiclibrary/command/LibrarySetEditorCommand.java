/*
 * Registers the akashic_set_editor command for permission level 2 and above, and running it sends
 * the caller an empty open-set-editor payload. onRegisterCommands hands the dispatcher to
 * register, which builds the literal and routes execution to openEditor.
 */
package net.mcreator.akashiclibrary.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.mcreator.akashiclibrary.network.LibraryOpenSetEditorPayload;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibrarySetEditorCommand {

	private LibrarySetEditorCommand() {
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("akashic_set_editor")
				.requires(source -> source.hasPermission(2));

		dispatcher.register(root.executes(context -> openEditor(context.getSource())));
	}

	private static int openEditor(CommandSourceStack source) {
		ServerPlayer player;
		// Unlike the other editor commands, a non-player source is caught here and the command
		// returns 0 quietly instead of raising an error.
		try {
			player = source.getPlayerOrException();
		} catch (Exception e) {
			return 0;
		}

		PacketDistributor.sendToPlayer(player, new LibraryOpenSetEditorPayload());
		// Returns 1 as the success count once the packet has been handed to the distributor.
		return 1;
	}
}
