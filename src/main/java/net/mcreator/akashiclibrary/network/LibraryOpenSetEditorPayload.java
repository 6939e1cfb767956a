/*
 * Tells the client to open the set editor screen; the payload has no fields, so its arrival is the
 * whole message. The nested registration class hooks the type, codec and handler into the mod's
 * network channel when payload handlers are registered, and the handler then queues the screen
 * change through the context.
 */
package net.mcreator.akashiclibrary.network;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.mcreator.akashiclibrary.client.seteditor.LibrarySetEditorScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

public record LibraryOpenSetEditorPayload() implements CustomPacketPayload {
 public static final CustomPacketPayload.Type<LibraryOpenSetEditorPayload> TYPE = new CustomPacketPayload.Type(ResourceLocation.fromNamespaceAndPath("akashic_library", "open_set_editor"));
 /**
  * The codec is built around one fieldless instance because the record has no state to encode or
  * decode.
  */
 public static final StreamCodec<RegistryFriendlyByteBuf, LibraryOpenSetEditorPayload> STREAM_CODEC = StreamCodec.unit(new LibraryOpenSetEditorPayload());

 public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
 return TYPE;
 }

 private static void handleClient(LibraryOpenSetEditorPayload message, IPayloadContext context) {
 // Opening the screen is queued through enqueueWork rather than done directly, and this handler
 // does not check the packet direction.
 context.enqueueWork(() -> {
 Minecraft minecraft = Minecraft.getInstance();
 minecraft.setScreen(new LibrarySetEditorScreen());
 });
 }

 @EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
 public static final class ClientRegistration {
 private ClientRegistration() {
 }

 @SubscribeEvent
 public static void registerPayload(RegisterPayloadHandlersEvent event) {
 // Registered on both dists, on the library channel like every other payload.
 AkashicLibraryMod.addNetworkMessage(LibraryOpenSetEditorPayload.TYPE,
 LibraryOpenSetEditorPayload.STREAM_CODEC,
 (payload, context) -> LibraryOpenSetEditorPayload.handleClient(payload, context));
 }
 }
}
