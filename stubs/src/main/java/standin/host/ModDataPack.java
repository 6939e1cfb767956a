// Stand-in for the data a mod's jar serves as its own data pack: a few fixed files (id to json), added among the pack
// finders as the mod's loader adds the jar's pack.
package standin.host;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Serves an in-memory map of ids to JSON text as a server-data pack, added at the bottom through
 * AddPackFindersEvent on the mod bus; client resources, root files and any metadata but the pack
 * section come back absent.
 */
public record ModDataPack(String packId, String name, Map<ResourceLocation, String> data) implements PackResources {
    /** The mod's pack ("mod:<modId>", named name) with these files, at the bottom of the server data. */
    public static void add(IEventBus modBus, String modId, String name, Map<ResourceLocation, String> data) {
        modBus.addListener((AddPackFindersEvent event) -> {
            if (event.getPackType() != PackType.SERVER_DATA) return;
            Pack pack = Pack.m_245429_("mod:" + modId, Component.literal(name), true, id -> new ModDataPack(id, name, data), PackType.SERVER_DATA,
                    Pack.Position.BOTTOM, PackSource.BUILT_IN);
            event.addRepositorySource(consumer -> consumer.accept(pack));
        });
    }

    @Override
    public IoSupplier<InputStream> getRootResource(String... elements) {
        return null;
    }

    @Override
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        String json = type == PackType.SERVER_DATA ? data.get(location) : null;
        return json == null ? null : () -> new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        if (type == PackType.SERVER_DATA) data.keySet().forEach(id -> {
            if (id.getNamespace().equals(namespace) && id.getPath().startsWith(path + "/")) output.accept(id, getResource(type, id));
        });
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        return type == PackType.SERVER_DATA ? data.keySet().stream().map(ResourceLocation::getNamespace).collect(Collectors.toSet()) : Set.of();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getMetadataSection(MetadataSectionSerializer<T> serializer) {
        return serializer == PackMetadataSection.TYPE ? (T) new PackMetadataSection(Component.literal(name), 15) : null;
    }

    @Override
    public void close() {
    }
}
