/*
 * Registers the operator-only akashic_spell_balance command, which sends the calling player the
 * current spell balance config as JSON inside an admin payload.
 */
package net.mcreator.akashiclibrary.command;

import net.mcreator.akashiclibrary.network.LibrarySpellBalanceAdminPayload;
import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.minecraft.commands.Commands;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibrarySpellBalanceEditorCommand {
	private LibrarySpellBalanceEditorCommand() {}

	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		event.getDispatcher().register(
				Commands.literal("akashic_spell_balance").requires(source -> source.hasPermission(2)).executes(context -> {
					// A non-player source makes getPlayerOrException throw, so the command fails
					// without sending anything; success returns 1.
					PacketDistributor.sendToPlayer(context.getSource().getPlayerOrException(), new LibrarySpellBalanceAdminPayload(LibrarySpellBalanceConfig.json()));
					return 1;
				}));
	}
}
