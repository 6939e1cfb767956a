/*
 * Carries a client request to the server for the shop, vending, ATM, workshop, enhancement and
 * merchant features, as an action name, an index and a text argument (often JSON). handleData acts
 * only on serverbound packets, in queued work, and routes by action. SMITH_, VM_, ATM_,
 * WORKSHOP_/HUB_ and INVITE/POST go to their own services and return at once. Every other action
 * takes the main shop path, which may check permission, trade or replace the config. That path
 * then always answers with a LibraryShopStatePayload holding the config or market view, the
 * balances and the admin flag.
 */
package net.mcreator.akashiclibrary.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.enhancement.EnhancementPreview;
import net.mcreator.akashiclibrary.enhancement.WorkshopServices;
import net.mcreator.akashiclibrary.shop.LibraryAtm;
import net.mcreator.akashiclibrary.shop.LibraryMerchantSystem;
import net.mcreator.akashiclibrary.shop.LibraryShopCart;
import net.mcreator.akashiclibrary.shop.LibraryShopConfig;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.shop.LibraryShopMarket;
import net.mcreator.akashiclibrary.shop.LibraryVending;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryShopActionPayload(String action, int index, String json) implements CustomPacketPayload {

	public static final Type<LibraryShopActionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "shop_action"));

	/**
	 * The action is capped at 32 characters and the argument at 2,000,000; the decoder reads them
	 * with the same caps in the same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryShopActionPayload> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, LibraryShopActionPayload message) -> {
		buffer.writeUtf(message.action, 32);
		buffer.writeVarInt(message.index);
		buffer.writeUtf(message.json, 2000000);
	}, (RegistryFriendlyByteBuf buffer) -> new LibraryShopActionPayload(buffer.readUtf(32), buffer.readVarInt(), buffer.readUtf(2000000)));

	@Override
	public Type<LibraryShopActionPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibraryShopActionPayload message, final IPayloadContext context) {
		// Clientbound copies are ignored; only the server runs these actions.
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			// Only a ServerPlayer sender is handled; for any other sender the work does nothing.
			if (context.player() instanceof ServerPlayer player) {
				// For SMITH_APPLY the raw argument is handed to EnhancementPreview.apply. For
				// SMITH_PREVIEW the argument must be an integer, passed along with the index, and
				// non-numeric text is skipped. Any other SMITH_ action does nothing, and none of
				// them reach the shop reply below.
				if (message.action.startsWith("SMITH_")) {
					if (message.action.equals("SMITH_APPLY")) {
						EnhancementPreview.apply(player, message.json);
					} else if (message.action.equals("SMITH_PREVIEW")) {
						try {
							EnhancementPreview.open(player, message.index, Integer.parseInt(message.json));
						} catch (NumberFormatException ignored) {
						}
					}
					return;
				}
				if (message.action.startsWith("VM_")) {
					// The argument must be a JSON object with "pos" (a packed block position) and
					// an optional "quote" string, which becomes "" when absent. The buy, refresh
					// and reroll flags come straight from the action name. Any RuntimeException,
					// from parsing or from the vending call, is swallowed.
					try {
						JsonObject req = JsonParser.parseString(message.json).getAsJsonObject();
						LibraryVending.handle(player, BlockPos.of(req.get("pos").getAsLong()), message.action.equals("VM_BUY"), message.index, req.has("quote") ? req.get("quote").getAsString() : "", message.action.equals("VM_REFRESH"), message.action.equals("VM_REROLL"));
					} catch (RuntimeException ignored) {
					}
					return;
				}
				if (message.action.startsWith("ATM_")) {
					LibraryAtm.handle(player, message.action, message.json);
					return;
				}
				if (message.action.startsWith("WORKSHOP_") || message.action.startsWith("HUB_")) {
					WorkshopServices.handle(player, message.action, message.json);
					return;
				}
				// Here the argument is a packed block position written as a decimal long; INVITE
				// passes true and POST passes false.
				if (message.action.equals("INVITE") || message.action.equals("POST")) {
					try {
						LibraryMerchantSystem.show(player, BlockPos.of(Long.parseLong(message.json)), message.action.equals("INVITE"), message.index);
					} catch (NumberFormatException ignored) {
					}
					return;
				}
				// OPEN needs permission level 2; without it the request ends with no reply.
				if (message.action.equals("OPEN") && !player.hasPermissions(2)) {
					return;
				}
				if (message.action.equals("OPEN")) {
					// Before a permitted OPEN builds its view, LibraryMerchantSystem.clear is
					// called for the player.
					LibraryMerchantSystem.clear(player);
				}
				// ADMIN and SAVE also need level 2. For them, admin makes the reply carry the full
				// shop config and the admin flag instead of the player's market view.
				boolean admin = message.action.equals("ADMIN") || message.action.equals("SAVE");
				if (admin && !player.hasPermissions(2))
					return;
				String result = null;
				// A null result means no trade message is added to the reply; SELL_CART sets it to
				// whatever LibraryShopCart.sell returns.
				if (message.action.equals("SELL_CART"))
					result = LibraryShopCart.sell(player, message.json);
				if (message.action.equals("SAVE"))
					LibraryShopConfig.replace(message.json);
				else if (message.action.equals("BUY") || message.action.equals("SELL")) {
					if (!LibraryMerchantSystem.canTrade(player)) {
						result = "상인에게 가까이 가서 다시 대화하세요.";
					} else if (!LibraryShopMarket.accepts(player, message.json)) {
						result = "시세가 변경되었습니다. 새 가격을 확인하고 다시 눌러주세요.";
					} else {
						// Both trades read their quantity from the argument; the sell call always
						// passes false as its fourth argument.
						boolean success = message.action.equals("BUY") ? LibraryShopEconomy.buy(player, message.index, quantity(message.json)) : LibraryShopEconomy.sell(player, message.index, quantity(message.json), false);
						result = success ? message.action.equals("BUY") ? "구매 완료" : "판매 완료" : "거래 실패: 보유 수량·잔액·거래 가능 여부를 확인하세요.";
					}
				}
				// For non-admin actions, REFRESH passes true to the market view and every other
				// action passes false.
				String config = admin ? LibraryShopConfig.json() : LibraryShopMarket.view(player, message.action.equals("REFRESH"));
				if (result != null) {
					// Adding the trade message needs the config or view to parse as a JSON object;
					// the message is stored under "tradeMessage".
					JsonObject response = JsonParser.parseString(config).getAsJsonObject();
					response.addProperty("tradeMessage", result);
					config = response.toString();
				}
				PacketDistributor.sendToPlayer(player, new LibraryShopStatePayload(config, LibraryShopEconomy.balances(player), admin));
			}
		});
	}

	// The quantity is the part before the first '|'; anything unparsable counts as 1
	private static long quantity(String value) {
		try {
			// The max clamps zero and negatives up to 1, so "5|x" gives 5, while "0|x" and "-3"
			// both give 1.
			return Math.max(1L, Long.parseLong(value.split("\\|", 2)[0]));
		} catch (Exception ignored) {
			return 1L;
		}
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent e) {
		// Registers type, codec and handler during common setup.
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryShopActionPayload::handleData);
	}

}
