// Stand-in for Minecraft's net.minecraft.server.packs.repository.Pack: a pack offered to the repository.
package net.minecraft.server.packs.repository;

import java.util.Optional;
import java.util.function.Function;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;

public class Pack {
    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final Metadata metadata;
    private final PackSelectionConfig selectionConfig;

    public Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.metadata = metadata;
        this.selectionConfig = selectionConfig;
    }

    // 1.21 form: reads pack.mcmeta from the primary resources; null when it has none.
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig config) {
        PackMetadataSection section;
        // Exceptions from opening or reading the primary resources propagate here. The game
        // catches them, logs a warning and returns null.
        try (PackResources primary = resources.openPrimary(location)) {
            section = primary.getMetadataSection(PackMetadataSection.TYPE);
        }
        // The pack type goes unused, so no pack-format compatibility is worked out, where the game
        // compares the format with the current one for that type.
        if (section == null) return null;
        return new Pack(location, resources, new Metadata(section.getDescription(), section.getPackFormat()), config);
    }

    // 1.20.1 form (production name of readMetaAndCreate); the factory gets the pack id.
    public static Pack m_245429_(String id, Component title, boolean required, Function<String, PackResources> factory,
            PackType type, Position position, PackSource source) {
        PackLocationInfo location = new PackLocationInfo(id, title, source, Optional.empty());
        ResourcesSupplier supplier = new ResourcesSupplier() {
            @Override
            public PackResources openPrimary(PackLocationInfo info) {
                return factory.apply(info.id());
            }

            @Override
            public PackResources openFull(PackLocationInfo info, Metadata metadata) {
                return openPrimary(info);
            }
        };
        return readMetaAndCreate(location, supplier, type, new PackSelectionConfig(required, position, false));
    }

    public String getId() {
        return location.id();
    }

    public PackLocationInfo location() {
        return location;
    }

    public Component getTitle() {
        return location.title();
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public PackSelectionConfig selectionConfig() {
        return selectionConfig;
    }

    public PackResources open() {
        return resources.openFull(location, metadata);
    }

    public interface ResourcesSupplier {
        PackResources openPrimary(PackLocationInfo location);

        PackResources openFull(PackLocationInfo location, Metadata metadata);
    }

    public record Metadata(Component description, int packFormat) {
    }

    public enum Position {
        TOP, BOTTOM
    }
}
