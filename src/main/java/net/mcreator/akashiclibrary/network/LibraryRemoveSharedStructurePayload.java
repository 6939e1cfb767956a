/*
 * Lets a player with permission level 2 remove a shared structure file by moving it into a trash
 * folder instead of deleting it. The handler accepts only serverbound requests from a server
 * player, resolves the id to config/akashic_library/structures/<namespace>/<path>.nbt, and moves
 * that file under structures_trash with a millisecond timestamp added to its name.
 */
package net.mcreator.akashiclibrary.network;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryRemoveSharedStructurePayload(String id) implements CustomPacketPayload {
 public static final CustomPacketPayload.Type<LibraryRemoveSharedStructurePayload> TYPE = new CustomPacketPayload.Type(ResourceLocation.fromNamespaceAndPath("akashic_library", "remove_shared_structure"));
 public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRemoveSharedStructurePayload> STREAM_CODEC = StreamCodec.of((b, m) -> b.writeUtf(m.id, 512), b -> new LibraryRemoveSharedStructurePayload(b.readUtf(512)));

 public CustomPacketPayload.Type<LibraryRemoveSharedStructurePayload> type() { return TYPE; }

 public static void handleData(LibraryRemoveSharedStructurePayload m, IPayloadContext c) {
 if (c.flow() != PacketFlow.SERVERBOUND) return;
 c.enqueueWork(() -> {
 Player player = c.player();
 if (!(player instanceof ServerPlayer serverPlayer) || !serverPlayer.hasPermissions(2)) return;
 ResourceLocation id = ResourceLocation.tryParse(m.id);
 if (id == null) return;
 Path config = FMLPaths.CONFIGDIR.get().resolve("akashic_library");
 Path root = config.resolve("structures").normalize();
 // Normalizing before the containment check collapses any ".." segments, so an id whose path
 // climbs out of the structures folder fails startsWith.
 Path source = root.resolve(id.getNamespace()).resolve(id.getPath() + ".nbt").normalize();
 // only files inside the shared structures folder may be moved
 if (!source.startsWith(root) || !Files.isRegularFile(source)) return;
 // Any failure while creating the trash folder or moving the file is discarded without a reply to
 // the requester.
 try {
 // For id foo:bar/baz the file moves from structures/foo/bar/baz.nbt to
 // structures_trash/foo/bar/baz_<millis>.nbt, so repeated removals of one id get distinct names
 // unless they fall in the same millisecond.
 Path trash = config.resolve("structures_trash").resolve(id.getNamespace()).resolve(id.getPath() + "_" + System.currentTimeMillis() + ".nbt").normalize();
 Files.createDirectories(trash.getParent());
 Files.move(source, trash, StandardCopyOption.REPLACE_EXISTING);
 } catch (Exception ignored) {}
 });
 }

 @SubscribeEvent
 public static void register(FMLCommonSetupEvent e) {
 AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC,
 (message, context) -> handleData((LibraryRemoveSharedStructurePayload)message, context));
 }
}
