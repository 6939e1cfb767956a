/*
 * Adds a summon subcommand that creates a custom monster and applies the named definition to it.
 * The monster is then added to the caller's level at the source position, facing the source's yaw.
 * If the entity type cannot create the mob or the definition is not accepted, the command reports
 * an error and returns 0.
 */
package net.mcreator.akashiclibrary.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryCustomMonsterCommand {
    private LibraryCustomMonsterCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        e.getDispatcher().register(Commands.m_82127_("akashic_custom_mob")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("summon").then(Commands.m_82129_("definition", StringArgumentType.string()).executes(c -> {
                    CommandSourceStack source = c.getSource();
                    // The mob is created in the source's level, but it is not added to that level
                    // until the definition has been applied.
                    LibraryCustomMonsterEntity mob = LibraryContentEntityRegistry.CUSTOM_MONSTER.get().m_20615_(source.m_81372_());
                    // Any false result from applyDefinition is reported as an unknown definition,
                    // and the created mob is dropped without being placed or added.
                    if (mob != null && mob.applyDefinition(StringArgumentType.getString(c, "definition"))) {
                        Vec3 p = source.m_81371_();
                        // The source rotation's y component is used as yaw, and pitch is fixed at
                        // 0.
                        mob.m_7678_(p.f_82479_, p.f_82480_, p.f_82481_, source.m_81376_().f_82471_, 0F);
                        source.m_81372_().m_7967_(mob);
                        return 1;
                    }
                    source.m_81352_(Component.m_237113_("Unknown monster definition"));
                    return 0;
                }))));
    }
}
