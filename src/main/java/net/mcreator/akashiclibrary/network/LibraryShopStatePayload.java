/*
 * Server reply that sends the client a JSON config string, a balances string and an admin flag.
 * The codec caps the config at 2,000,000 characters and the balances at 500,000. Clientbound
 * packets go to ClientHandler, which parses the config in queued work and picks a screen from the
 * first marker key found: enhancementPreview, vending, goldAtm, workshop or merchantInvitation.
 * Failing those, it falls back to the cart or shop screen. Because the keys are checked in that
 * order, a reply carrying two markers is handled by the earlier one.
 */
package net.mcreator.akashiclibrary.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.shop.LibraryAtmScreen;
import net.mcreator.akashiclibrary.client.shop.LibraryEnhancementScreen;
import net.mcreator.akashiclibrary.client.shop.LibraryMerchantScreen;
import net.mcreator.akashiclibrary.client.shop.LibraryShopCartScreen;
import net.mcreator.akashiclibrary.client.shop.LibraryShopScreen;
import net.mcreator.akashiclibrary.client.shop.LibraryVendingScreen;
import net.mcreator.akashiclibrary.client.shop.LibraryWorkshopScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryShopStatePayload(String config, String balances, boolean admin) implements CustomPacketPayload {

	public static final Type<LibraryShopStatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "shop_state"));

	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryShopStatePayload> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, LibraryShopStatePayload message) -> {
		buffer.writeUtf(message.config, 2000000);
		buffer.writeUtf(message.balances, 500000);
		buffer.writeBoolean(message.admin);
	}, (RegistryFriendlyByteBuf buffer) -> new LibraryShopStatePayload(buffer.readUtf(2000000), buffer.readUtf(500000), buffer.readBoolean()));

	@Override
	public Type<LibraryShopStatePayload> type() {
		return TYPE;
	}

	public static void handleData(final LibraryShopStatePayload message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			ClientHandler.handleData(message, context);
		}
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent e) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryShopStatePayload::handleData);
	}

	private static final class ClientHandler {

		/**
		 * The direction is checked again here, so this method does nothing if it is reached with a
		 * serverbound packet.
		 */
		public static void handleData(final LibraryShopStatePayload message, final IPayloadContext context) {
			if (context.flow() == PacketFlow.CLIENTBOUND) {
				context.enqueueWork(() -> {
					Minecraft mc = Minecraft.getInstance();
					JsonObject data = JsonParser.parseString(message.config).getAsJsonObject();
					// The marked screen types follow the same rule: an open screen of that type is
					// updated in place, and otherwise a new one is opened.
					if (data.has("enhancementPreview")) {
						if (mc.screen instanceof LibraryEnhancementScreen screen) {
							screen.update(data);
						} else {
							mc.setScreen(new LibraryEnhancementScreen(data));
						}
					} else if (data.has("vending")) {
						// A vending reply with refreshOnly true only updates a vending screen that
						// is already open; it never opens a new one.
						if (mc.screen instanceof LibraryVendingScreen screen)
							screen.update(data);
						else if (!data.get("refreshOnly").getAsBoolean())
							mc.setScreen(new LibraryVendingScreen(data));
					} else if (data.has("goldAtm")) {
						if (mc.screen instanceof LibraryAtmScreen screen)
							screen.update(data);
						else
							mc.setScreen(new LibraryAtmScreen(data));
					} else if (data.has("workshop")) {
						if (mc.screen instanceof LibraryWorkshopScreen screen)
							screen.update(data);
						else
							mc.setScreen(new LibraryWorkshopScreen(data));
					} else if (data.has("merchantInvitation"))
						mc.setScreen(new LibraryMerchantScreen(data));
					else if (!message.admin && mc.screen instanceof LibraryShopCartScreen screen)
						screen.update(message.config, message.balances);
					else if (mc.screen instanceof LibraryShopScreen screen)
						screen.update(message.config, message.balances, message.admin);
					else if (!JsonParser.parseString(message.config).getAsJsonObject().has("refreshOnly") || !JsonParser.parseString(message.config).getAsJsonObject().get("refreshOnly").getAsBoolean())
						mc.setScreen(new LibraryShopScreen(message.config, message.balances, message.admin));
				});
			}
		}

	}

}
