/*
 * Registers three operator commands for the shop: akashic_shop opens the market view for the
 * caller, akashic_shop_editor sends the full shop config for editing, and akashic_currency add
 * grants a currency to selected players. The first two reply with a LibraryShopStatePayload whose
 * last flag marks editor mode, and both carry the caller's balances.
 */
package net.mcreator.akashiclibrary.command;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.mcreator.akashiclibrary.network.LibraryShopStatePayload;
import net.mcreator.akashiclibrary.shop.LibraryMerchantSystem;
import net.mcreator.akashiclibrary.shop.LibraryShopConfig;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.shop.LibraryShopMarket;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryShopCommand {
	private LibraryShopCommand() {}

	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("akashic_shop").requires(source -> source.hasPermission(2)).executes(context -> {
			ServerPlayer player = context.getSource().getPlayerOrException();
			// Any merchant state held for the player is cleared before the market view is built
			// and sent.
			LibraryMerchantSystem.clear(player);
			PacketDistributor.sendToPlayer(player, new LibraryShopStatePayload(LibraryShopMarket.view(player, false), LibraryShopEconomy.balances(player), false));
			return 1;
		}));
		event.getDispatcher().register(Commands.literal("akashic_shop_editor").requires(source -> source.hasPermission(2)).executes(context -> {
			ServerPlayer player = context.getSource().getPlayerOrException();
			// Editor mode sends LibraryShopConfig.json() instead of a per-player market view, with
			// the flag set to true.
			PacketDistributor.sendToPlayer(player, new LibraryShopStatePayload(LibraryShopConfig.json(), LibraryShopEconomy.balances(player), true));
			return 1;
		}));
		event.getDispatcher().register(Commands.literal("akashic_currency").requires(source -> source.hasPermission(2)).then(Commands.literal("add").then(Commands.argument("players", EntityArgument.players())
				.then(Commands.argument("currency", StringArgumentType.word()).then(Commands.argument("amount", LongArgumentType.longArg(1)).executes(context -> {
					String currency = StringArgumentType.getString(context, "currency");
					long amount = LongArgumentType.getLong(context, "amount");
					// The currency must exist as a key under currencies in a copy of the config;
					// an unknown word fails with return 0 and no player is changed.
					if (!LibraryShopConfig.copy().getAsJsonObject("currencies").has(currency)) {
						context.getSource().sendFailure(LibraryText.literal("Unknown shop currency: " + currency));
						return 0;
					}
					int count = 0;
					for (ServerPlayer player : EntityArgument.getPlayers(context, "players")) {
						LibraryShopEconomy.add(player, currency, amount);
						player.sendSystemMessage(LibraryText.literal("+" + amount + " " + LibraryShopConfig.currencyName(currency)));
						count++;
					}
					// Returns the number of players credited, for example 3 when three targets
					// were selected.
					return count;
				}))))));
	}
}
