/*
 * Registers a command for permission level 2 that sends the calling player the current
 * excluded-item set from LibraryItemExclusionManager in a sync payload.
 */
package net.mcreator.akashiclibrary.command;

import net.mcreator.akashiclibrary.network.LibraryExclusionSyncPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.util.LibraryItemExclusionManager;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryItemExclusionCommand {

    private LibraryItemExclusionCommand() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("akashic_library_items")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    PacketDistributor.sendToPlayer(player,
                            new LibraryExclusionSyncPayload(LibraryItemExclusionManager.getExcludedItems(), true));
                    return 1;
                }));
    }
}
