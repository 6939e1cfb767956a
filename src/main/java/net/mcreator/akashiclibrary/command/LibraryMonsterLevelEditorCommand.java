/*
 * Registers a command for permission level 2 that sends the calling player a monster-level admin
 * payload. The payload is created from the running server.
 */
package net.mcreator.akashiclibrary.command;

import net.mcreator.akashiclibrary.network.LibraryMonsterLevelAdminPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryMonsterLevelEditorCommand {
    private LibraryMonsterLevelEditorCommand() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("akashic_monster_level_editor")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    // Resolving the player first means a console or command-block source fails
                    // here, and no payload is created.
                    ServerPlayer player = context.getSource().m_81375_();
                    // create receives the server from the source, so the payload is built from
                    // server state at the moment the command runs.
                    PacketDistributor.sendToPlayer(player, LibraryMonsterLevelAdminPayload.create(context.getSource().m_81377_()));
                    return 1;
                }));
    }
}
