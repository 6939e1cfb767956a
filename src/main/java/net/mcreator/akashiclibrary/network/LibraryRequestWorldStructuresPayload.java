/*
 * Answers an operator's request for structure ids by reading the world's generated structure
 * templates and the shared library under the config folder, then sending both id lists back to
 * that player. The handler runs on the main thread through enqueueWork and first walks each
 * namespace of the generated folder, copying every .nbt file into the library. It then walks the
 * library, so files copied in this same request already show up in the shared list. Each list is
 * deduplicated and sorted before it is sent as LibraryWorldStructuresPayload. The payload has no
 * fields, and register hooks it into the mod's network table during common setup.
 */
package net.mcreator.akashiclibrary.network;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.mcreator.akashiclibrary.port.network.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.port.network.IPayloadContext;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public record LibraryRequestWorldStructuresPayload() implements CustomPacketPayload {
	public static final Type<LibraryRequestWorldStructuresPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("akashic_library", "request_world_structures"));
	/**
	 * A unit codec writes no bytes and decodes every packet to this one shared empty instance.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, LibraryRequestWorldStructuresPayload> STREAM_CODEC = StreamCodec.unit(new LibraryRequestWorldStructuresPayload());

	@Override
	public Type<LibraryRequestWorldStructuresPayload> type() {
		return TYPE;
	}

	public static void handleData(LibraryRequestWorldStructuresPayload message, final IPayloadContext context) {
		// Only client-to-server packets are handled; the others are dropped before any file is
		// touched.
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		context.enqueueWork(() -> {
			// The player needs permission level 2 and a running server; failing that, nothing is
			// scanned and no reply is sent.
			if (context.player() instanceof ServerPlayer player && player.hasPermissions(2) && player.getServer() != null) {
				List<String> current = new ArrayList<>();
				List<String> shared = new ArrayList<>();
				Path library = FMLPaths.CONFIGDIR.get().resolve("akashic_library").resolve("structures");
				Path generated = player.getServer().getWorldPath(LevelResource.GENERATED_DIR);
				// Structures found in the world are also archived into the shared library
				scanGenerated(generated, library, current);
				scanLibrary(library, shared);
				// distinct is needed because one namespace can hold the same id under both its
				// structures and structure folders, and a library id can repeat across namespaces.
				PacketDistributor.sendToPlayer(player, new LibraryWorldStructuresPayload(current.stream().distinct().sorted().toList(), shared.stream().distinct().sorted().toList()));
			}
		});
	}

	/**
	 * Scans both the plural and singular folder names inside each namespace, listing and archiving
	 * what it finds. A listing error ends the whole scan silently, keeping whatever ids were
	 * already added.
	 */
	private static void scanGenerated(Path generated, Path library, List<String> ids) {
		if (!Files.isDirectory(generated))
			return;
		try (Stream<Path> namespaces = Files.list(generated)) {
			namespaces.filter(Files::isDirectory).forEach(ns -> {
				scan(ns.resolve("structures"), ns.getFileName().toString(), library, ids, true);
				scan(ns.resolve("structure"), ns.getFileName().toString(), library, ids, true);
			});
		} catch (Exception ignored) {
		}
	}

	private static void scanLibrary(Path library, List<String> ids) {
		if (!Files.isDirectory(library))
			return;
		try (Stream<Path> namespaces = Files.list(library)) {
			namespaces.filter(Files::isDirectory).forEach(ns -> scan(ns, ns.getFileName().toString(), library, ids, false));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Walks root recursively and adds namespace:path for each file ending in .nbt in any letter
	 * case. When archive is set, it also copies the file into library/namespace under the same
	 * relative path.
	 */
	private static void scan(Path root, String namespace, Path library, List<String> ids, boolean archive) {
		if (!Files.isDirectory(root))
			return;
		try (Stream<Path> files = Files.walk(root)) {
			files.filter(Files::isRegularFile).filter(p -> p.getFileName().toString().toLowerCase().endsWith(".nbt")).forEach(p -> {
				// A failure here skips only this file. The id is added before the copy, so a file
				// whose copy fails is still listed.
				try {
					// Backslashes become slashes, so ids look the same on Windows as on other
					// systems.
					String relative = root.relativize(p).toString().replace('\\', '/');
					// The last four characters are dropped. For example, "village/house.nbt" under
					// namespace minecraft becomes the id "minecraft:village/house", and this works
					// for ".NBT" too.
					String idPath = relative.substring(0, relative.length() - 4);
					ids.add(namespace + ":" + idPath);
					if (archive) {
						// normalize folds any ".." segments, so the startsWith check below tests
						// the real destination.
						Path target = library.resolve(namespace).resolve(relative).normalize();
						// Only copy files that stay inside the library folder
						if (target.startsWith(library)) {
							Files.createDirectories(target.getParent());
							// Existing library copies are overwritten on every request, so the
							// library follows the world's latest version.
							Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
						}
					}
				} catch (Exception ignored) {
				}
			});
		} catch (Exception ignored) {
		}
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		AkashicLibraryMod.addNetworkMessage(TYPE, STREAM_CODEC, LibraryRequestWorldStructuresPayload::handleData);
	}
}
