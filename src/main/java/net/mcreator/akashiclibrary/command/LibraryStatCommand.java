/*
 * Registers an operator-only "akashic_stat" command tree when the server's command registration
 * event fires. Its branches set or add a named stat for a target player, and set or add that
 * player's bonus AP. Each leaf reads its arguments, passes storage to LibraryStatsHelper, sends a
 * success message to the source, and returns 1. Stat names are checked against
 * LibraryStatConfigManager before any write, so an unknown name sends an error, changes nothing
 * and returns 0.
 */
package net.mcreator.akashiclibrary.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "akashic_library"
)
public final class LibraryStatCommand {
   /**
    * Private so the class is never created; only the static event handler is used.
    */
   private LibraryStatCommand() {
   }

   @SubscribeEvent
   public static void registerCommands(RegisterCommandsEvent event) {
      // Builds one literal root with three branches: "set", "add" and "ap", where "ap" has its own
      // "set" and "add". The casts only restore the builder type so that then() can keep chaining.
      event.getDispatcher().register((LiteralArgumentBuilder)((LiteralArgumentBuilder)((LiteralArgumentBuilder)Commands.m_82127_("akashic_stat").requires((source) -> {
         // The requires predicate applies to the whole tree, so every subcommand needs the source
         // to pass the level-2 check.
         return source.m_6761_(2);
      }).then(Commands.m_82127_("set").then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("stat", StringArgumentType.word()).suggests((context, builder) -> {
         // These suggestions are only completion hints. Because word() accepts any single token, a
         // name such as "vit" still reaches setStat and is accepted or rejected there by the
         // config lookup.
         builder.suggest("str");
         builder.suggest("dex");
         builder.suggest("int");
         builder.suggest("luk");
         return builder.buildFuture();
      }).then(Commands.m_82129_("amount", IntegerArgumentType.integer(0)).executes((context) -> {
         ServerPlayer player = EntityArgument.m_91474_(context, "player");
         String stat = StringArgumentType.getString(context, "stat");
         int amount = IntegerArgumentType.getInteger(context, "amount");
         // A false result means only that the stat id was not found in the config, so the error
         // message shows the raw argument.
         if (!setStat(player, stat, amount)) {
            ((CommandSourceStack)context.getSource()).m_81352_(Component.m_237113_("알 수 없는 스탯: " + stat));
            return 0;
         } else {
            ((CommandSourceStack)context.getSource()).m_288197_(() -> {
               return Component.m_237113_(player.m_7755_().getString() + "의 " + stat.toUpperCase() + "을(를) " + amount + "으로 설정했습니다.");
            }, true);
            return 1;
         }
      })))))).then(Commands.m_82127_("add").then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("stat", StringArgumentType.word()).suggests((context, builder) -> {
         builder.suggest("str");
         builder.suggest("dex");
         builder.suggest("int");
         builder.suggest("luk");
         return builder.buildFuture();
      }).then(Commands.m_82129_("amount", IntegerArgumentType.integer()).executes((context) -> {
         ServerPlayer player = EntityArgument.m_91474_(context, "player");
         String stat = StringArgumentType.getString(context, "stat");
         int amount = IntegerArgumentType.getInteger(context, "amount");
         if (!addStat(player, stat, amount)) {
            ((CommandSourceStack)context.getSource()).m_81352_(Component.m_237113_("알 수 없는 스탯: " + stat));
            return 0;
         } else {
            ((CommandSourceStack)context.getSource()).m_288197_(() -> {
               return Component.m_237113_(player.m_7755_().getString() + "의 " + stat.toUpperCase() + "에 " + amount + "을(를) 추가했습니다.");
            }, true);
            return 1;
         }
      })))))).then(((LiteralArgumentBuilder)Commands.m_82127_("ap").then(Commands.m_82127_("set").then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("amount", IntegerArgumentType.integer(0)).executes((context) -> {
         ServerPlayer player = EntityArgument.m_91474_(context, "player");
         int amount = IntegerArgumentType.getInteger(context, "amount");
         LibraryStatsHelper.setBonusPoints(player, amount);
         ((CommandSourceStack)context.getSource()).m_288197_(() -> {
            return Component.m_237113_(player.m_7755_().getString() + "의 Bonus AP를 " + amount + "으로 설정했습니다.");
         }, true);
         return 1;
      }))))).then(Commands.m_82127_("add").then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("amount", IntegerArgumentType.integer()).executes((context) -> {
         ServerPlayer player = EntityArgument.m_91474_(context, "player");
         int amount = IntegerArgumentType.getInteger(context, "amount");
         LibraryStatsHelper.addBonusPoints(player, amount);
         // Reads the total back after adding, so the message shows the resulting AP rather than
         // the amount added.
         int current = LibraryStatsHelper.getBonusPoints(player);
         ((CommandSourceStack)context.getSource()).m_288197_(() -> {
            return Component.m_237113_(player.m_7755_().getString() + "의 Bonus AP: " + current);
         }, true);
         return 1;
      }))))));
   }

   private static boolean setStat(ServerPlayer player, String stat, int amount) {
      // Lowercasing with Locale.ROOT lets "STR" and "str" map to the same config id on any server
      // locale.
      String statId = stat.toLowerCase(Locale.ROOT);
      if (LibraryStatConfigManager.get(statId) == null) {
         return false;
      } else {
         LibraryStatsHelper.setStatValue(player, statId, amount);
         return true;
      }
   }

   private static boolean addStat(ServerPlayer player, String stat, int amount) {
      String statId = stat.toLowerCase(Locale.ROOT);
      if (LibraryStatConfigManager.get(statId) == null) {
         return false;
      } else {
         // Read-modify-write through the helper. This method does no clamping, so a current value
         // of 3 with an amount of -5 passes -2 to setStatValue.
         int current = LibraryStatsHelper.getStatValue(player, statId);
         LibraryStatsHelper.setStatValue(player, statId, current + amount);
         return true;
      }
   }
}
