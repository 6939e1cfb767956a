/*
 * Registers a reset subcommand that clears a player's profession through
 * LibraryProfessionSystem.reset, for either the caller or a named player. The profession that
 * reset returns is reported to the command source, and the feedback is also sent to operators. The
 * affected player gets a separate message saying they can pick a class again from the stats
 * screen.
 */
package net.mcreator.akashiclibrary.command;

import com.mojang.brigadier.context.CommandContext;

import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryProfessionCommand {
    private LibraryProfessionCommand() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("akashic_class")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("reset")
                        .executes(context -> reset(context.getSource().m_81375_(), context))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(context -> reset(EntityArgument.m_91474_(context, "player"), context)))));
    }

    private static int reset(ServerPlayer player, CommandContext<CommandSourceStack> context) {
        // reset returns the profession held before clearing, and its display text is placed in the
        // feedback.
        LibraryProfessionSystem.Profession previous = LibraryProfessionSystem.reset(player);
        context.getSource().m_288197_(() -> Component.m_237113_(
                player.m_7755_().getString() + "의 직업을 초기화했습니다. (이전: " + previous.display() + ")"), true);
        // The target receives this notice as a normal system message, apart from the feedback sent
        // to the command source.
        player.m_5661_(Component.m_237113_("직업이 초기화되었습니다. 스탯창에서 다시 전직할 수 있습니다."), false);
        return 1;
    }
}
