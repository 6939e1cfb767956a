/*
 * Registers the operator-only akashic_recipe_editor command, which sends the running player a
 * recipe admin payload built from the server and returns 1.
 */
package net.mcreator.akashiclibrary.command;

import net.mcreator.akashiclibrary.network.LibraryRecipeAdminPayload;
import net.minecraft.commands.Commands;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryRecipeEditorCommand {
	private LibraryRecipeEditorCommand() {}

	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("akashic_recipe_editor").requires(source -> source.hasPermission(2))
				.executes(context -> {
					// getPlayerOrException throws when the source is not a player, so console use
					// fails before any packet is sent.
					PacketDistributor.sendToPlayer(context.getSource().getPlayerOrException(), LibraryRecipeAdminPayload.create(context.getSource().getServer()));
					return 1;
				}));
	}
}
