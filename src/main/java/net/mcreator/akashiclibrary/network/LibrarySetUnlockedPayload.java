/*
 * Tells the client that a set was just acquired and shows a toast for it. The codec sends only the
 * display name (capped at 128) and the icon item id (capped at 256). handleData accepts
 * clientbound packets only and queues ClientHandler.show. show resolves the icon id to an item and
 * adds a SetAcquiredToast, which draws its panel and returns SHOW for five seconds.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record LibrarySetUnlockedPayload(String displayName, String iconItemId) implements CustomPacketPayload {

	public static final Type<LibrarySetUnlockedPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "library_set_unlocked"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LibrarySetUnlockedPayload> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, LibrarySetUnlockedPayload message) -> {
		buffer.writeUtf(message.displayName, 128);
		buffer.writeUtf(message.iconItemId, 256);
	}, (RegistryFriendlyByteBuf buffer) -> new LibrarySetUnlockedPayload(buffer.readUtf(128), buffer.readUtf(256)));

	@Override
	public Type<LibrarySetUnlockedPayload> type() {
		return TYPE;
	}

	public static void handleData(final LibrarySetUnlockedPayload message, final IPayloadContext context) {
		if (context.flow() != PacketFlow.CLIENTBOUND)
			return;
		context.enqueueWork(() -> ClientHandler.show(message));
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibrarySetUnlockedPayload::handleData);
	}

	/**
	 * Holds the client-side work, which is reached only from the queued clientbound handler.
	 */
	private static final class ClientHandler {

		private static void show(LibrarySetUnlockedPayload message) {
			// tryParse returns null for text that isn't a valid resource id instead of throwing:
			// "minecraft:diamond" resolves to the diamond item, while a malformed string ends up
			// as the barrier.
			ResourceLocation iconId = ResourceLocation.tryParse(message.iconItemId);
			// Unknown or malformed icon ids fall back to a barrier icon
			Item item = iconId != null && BuiltInRegistries.ITEM.containsKey(iconId) ? BuiltInRegistries.ITEM.get(iconId) : Items.BARRIER;
			Minecraft.getInstance().getToasts().addToast(new SetAcquiredToast(message.displayName, new ItemStack(item)));
		}

	}

	/**
	 * Toast panel made of a background, a narrow left strip, an outline, the set's icon and two
	 * lines of text.
	 */
	private static final class SetAcquiredToast implements Toast {

		private final String displayName;
		private final ItemStack icon;

		private SetAcquiredToast(String displayName, ItemStack icon) {
			this.displayName = displayName;
			this.icon = icon;
		}

		@Override
		public Toast.Visibility render(GuiGraphics graphics, ToastComponent toastComponent, long timeSinceLastVisible) {
			// Drawing order matters: the background fill goes first, the strip and outline are
			// drawn over it, and the item and text come last so they stay on top.
			graphics.fill(0, 0, width(), height(), -267377096);
			graphics.fill(0, 0, 3, height(), -192);
			graphics.renderOutline(0, 0, width(), height(), -13145199);
			graphics.renderItem(icon, 8, 8);
			// Text starts at x 30, clearing the 16-pixel item drawn at x 8; the heading sits at y
			// 6 and the set name at y 18.
			graphics.drawString(Minecraft.getInstance().font, "SET ACQUIRED!", 30, 6, -192, false);
			graphics.drawString(Minecraft.getInstance().font, displayName, 30, 18, -1, false);
			// timeSinceLastVisible counts milliseconds, so at 4999 the toast still shows and from
			// 5000 on it reports HIDE.
			return timeSinceLastVisible < 5000L ? Toast.Visibility.SHOW : Toast.Visibility.HIDE;
		}

	}
}
