// Stand-in for Minecraft's net.minecraft.server.packs.PackResources: both name forms, each defaulting to the other.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    // A pack overrides one form of each member (production or Mojang); the other form hands on to it.
    default IoSupplier<InputStream> getRootResource(String... elements) {
        // Each member defaults to its other-named form, where the game's interface declares it
        // abstract, so a pack overriding neither form recurses until the stack overflows.
        return m_8017_(elements);
    }

    default IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        return m_214146_(type, location);
    }

    default void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        m_8031_(type, namespace, path, output);
    }

    default Set<String> getNamespaces(PackType type) {
        return m_5698_(type);
    }

    default <T> T getMetadataSection(MetadataSectionSerializer<T> serializer) {
        return m_5550_(serializer);
    }

    default IoSupplier<InputStream> m_8017_(String... elements) {
        return getRootResource(elements);
    }

    default IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        return getResource(type, location);
    }

    default void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        listResources(type, namespace, path, output);
    }

    default Set<String> m_5698_(PackType type) {
        return getNamespaces(type);
    }

    default <T> T m_5550_(MetadataSectionSerializer<T> serializer) {
        return getMetadataSection(serializer);
    }

    String packId();

    default boolean isBuiltin() {
        return false;
    }

    @Override
    void close();

    @FunctionalInterface
    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
