/*
 * Registers akashic_trial with two operator subcommands: editor sends the content creator state
 * with an _openTrial flag set, and give hands trial items to selected players. Trial IDs are
 * suggested from the keys of LibraryTrialDefinition.all() and checked with
 * LibraryTrialDefinition.get before anything is given.
 */
package net.mcreator.akashiclibrary.command;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.network.LibraryContentCreatorStatePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.trial.LibraryTrialDefinition;
import net.mcreator.akashiclibrary.trial.LibraryTrialRegistry;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryTrialCommand {
	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("akashic_trial").requires(source -> source.hasPermission(2))
				.then(Commands.literal("editor").executes(context -> {
					// The standard content creator payload is parsed back into a JsonObject so the
					// _openTrial flag can be added without changing what create() produces.
					JsonObject data = JsonParser.parseString(LibraryContentCreatorStatePayload.create().json()).getAsJsonObject();
					data.addProperty("_openTrial", true);
					PacketDistributor.sendToPlayer(context.getSource().getPlayerOrException(), new LibraryContentCreatorStatePayload(data.toString()));
					return 1;
				}))
				.then(Commands.literal("give").then(Commands.argument("players", EntityArgument.players())
						.then(Commands.argument("trial", ResourceLocationArgument.id())
								.suggests((context, builder) -> SharedSuggestionProvider.suggest(LibraryTrialDefinition.all().keySet(), builder))
								.executes(context -> {
									String id = ResourceLocationArgument.getId(context, "trial").toString();
									// An unknown ID fails the whole command with return 0, so no
									// player receives anything.
									if (LibraryTrialDefinition.get(id) == null) {
										context.getSource().sendFailure(LibraryText.literal("없는 시련 ID: " + id));
										return 0;
									}
									int count = 0;
									for (ServerPlayer player : EntityArgument.getPlayers(context, "players")) {
										// A new stack is built for each player, because inventory
										// add can consume the stack it is given; whatever it could
										// not place is dropped by the player instead.
										ItemStack stack = LibraryTrialRegistry.stack(id);
										if (!player.getInventory().add(stack)) {
											player.drop(stack, false);
										}
										// Players are counted whether the item went into the
										// inventory or was dropped.
										count++;
									}
									return count;
								})))));
	}
}
