/*
 * Builds a resource pack that holds no files and exposes only the pack metadata it was given.
 * Every resource, namespace or listing lookup returns null, an empty set or nothing, so the pack
 * adds metadata but no content.
 */
package net.mcreator.akashiclibrary.port;

import java.io.InputStream;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.resources.IoSupplier;

public class EmptyPackResources extends AbstractPackResources {
    private final PackMetadataSection metadata;

    public EmptyPackResources(String domain, PackMetadataSection metadata) {
        super(domain, true);
        this.metadata = metadata;
    }

    /**
     * Delegates to the string constructor with only info.id(), so no other part of the info is
     * kept.
     */
    public EmptyPackResources(PackLocationInfo info, PackMetadataSection metadata) {
        this(info.id(), metadata);
    }

    /**
     * The serializer is compared by reference, so only that exact constant yields the stored
     * metadata and any other serializer gets null.
     */
    @Override public <T> T m_5550_(MetadataSectionSerializer<T> serializer) {
        return serializer == PackMetadataSection.f_243696_ ? (T) metadata : null;
    }

    @Override public IoSupplier<InputStream> m_8017_(String... elements) { return null; }
    @Override public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) { return null; }
    @Override public Set<String> m_5698_(PackType type) { return Set.of(); }
    @Override public void m_8031_(PackType type, String domain, String path, PackResources.ResourceOutput output) {}
    @Override public void close() {}
}
