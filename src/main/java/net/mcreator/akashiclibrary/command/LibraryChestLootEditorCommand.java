/*
 * Registers a command for permission level 2 that sends the calling player a chest-loot admin
 * payload. The payload is built from the running server, and the command itself changes no server
 * state.
 */
package net.mcreator.akashiclibrary.command;

import net.mcreator.akashiclibrary.network.LibraryChestLootAdminPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryChestLootEditorCommand {
    private LibraryChestLootEditorCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("akashic_chest_loot_editor")
                .requires(s -> s.m_6761_(2))
                .executes(c -> {
                    // Resolving the player first means a non-player source, such as the console,
                    // fails here before any payload is built.
                    ServerPlayer p = c.getSource().m_81375_();
                    PacketDistributor.sendToPlayer(p, LibraryChestLootAdminPayload.create(c.getSource().m_81377_()));
                    return 1;
                }));
    }
}
