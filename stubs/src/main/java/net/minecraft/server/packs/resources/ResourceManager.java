// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: looks files up in its packs, top pack first.
package net.minecraft.server.packs.resources;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);

    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    Set<String> getNamespaces();

    Stream<PackResources> listPacks();

    default Resource getResourceOrThrow(ResourceLocation location) throws java.io.FileNotFoundException {
        return getResource(location).orElseThrow(() -> new java.io.FileNotFoundException(location.toString()));
    }

    default Resource m_215593_(ResourceLocation location) throws java.io.FileNotFoundException {
        return getResourceOrThrow(location);
    }

    default Optional<Resource> m_213713_(ResourceLocation location) {
        return getResource(location);
    }

    default Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        return listResources(path, filter);
    }

    // A resource manager over a list of packs; later packs win, as in the game's MultiPackResourceManager.
    class Packs implements ResourceManager {
        private final PackType type;
        private final List<PackResources> packs;

        public Packs(PackType type, List<PackResources> packs) {
            this.type = type;
            this.packs = new ArrayList<>(packs);
        }

        @Override
        public Optional<Resource> getResource(ResourceLocation location) {
            // Packs are searched from the last to the first, with no grouping by namespace and no
            // regard to a pack's filter section, which in the game hides matching files of the
            // packs below it.
            for (int i = packs.size() - 1; i >= 0; i--) {
                PackResources pack = packs.get(i);
                IoSupplier<java.io.InputStream> stream = pack.getResource(type, location);
                if (stream != null) return Optional.of(new Resource(pack, stream));
            }
            return Optional.empty();
        }

        @Override
        public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
            Map<ResourceLocation, Resource> out = new TreeMap<>();
            for (PackResources pack : packs) {
                for (String namespace : pack.getNamespaces(type)) {
                    // A later pack's entry replaces an earlier one under the same id. No filter
                    // section removes earlier packs' entries, as one can in the game.
                    pack.listResources(type, namespace, path, (id, stream) -> {
                        if (filter.test(id)) out.put(id, new Resource(pack, stream));
                    });
                }
            }
            return out;
        }

        @Override
        public Set<String> getNamespaces() {
            Set<String> out = new LinkedHashSet<>();
            for (PackResources pack : packs) out.addAll(pack.getNamespaces(type));
            return out;
        }

        @Override
        public Stream<PackResources> listPacks() {
            return packs.stream();
        }
    }

    enum Empty implements ResourceManager {
        INSTANCE;

        @Override
        public Optional<Resource> getResource(ResourceLocation location) {
            return Optional.empty();
        }

        @Override
        public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
            return Map.of();
        }

        @Override
        public Set<String> getNamespaces() {
            return Set.of();
        }

        @Override
        public Stream<PackResources> listPacks() {
            return Stream.empty();
        }
    }
}
