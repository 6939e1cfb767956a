/*
 * Registers a command for permission level 2 that sends the calling player a
 * LibraryContentCreatorStatePayload from its create factory. The command takes no arguments.
 */
package net.mcreator.akashiclibrary.command;

import net.mcreator.akashiclibrary.network.LibraryContentCreatorStatePayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryContentCreatorCommand {
    private LibraryContentCreatorCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("akashic_content_creator")
                .requires(s -> s.m_6761_(2))
                .executes(c -> {
                    // A non-player source fails at m_81375_ before the payload is created or sent.
                    PacketDistributor.sendToPlayer(c.getSource().m_81375_(), LibraryContentCreatorStatePayload.create());
                    return 1;
                }));
    }
}
