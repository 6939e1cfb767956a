/*
 * Registers a command for permission level 2 that sends the calling player the current item
 * balance config. The config is the result of LibraryItemBalanceConfig.json(), wrapped in an admin
 * payload.
 */
package net.mcreator.akashiclibrary.command;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.network.LibraryItemBalanceAdminPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryItemBalanceEditorCommand {
    private LibraryItemBalanceEditorCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("akashic_item_balance")
                .requires(s -> s.m_6761_(2))
                .executes(c -> {
                    // The whole config goes out in one payload on every run, and nothing on the
                    // server is changed here.
                    PacketDistributor.sendToPlayer(c.getSource().m_81375_(), new LibraryItemBalanceAdminPayload(LibraryItemBalanceConfig.json()));
                    return 1;
                }));
    }
}
