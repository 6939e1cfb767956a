/*
 * When legendary_monsters is loaded, adds a server-data pack at the top of the list that serves a
 * single resource, read from a classpath file bundled with this mod. Resources reports only that
 * resource's namespace and returns a supplier only for its exact location. The listing method
 * hands the same supplier out when the requested path is empty or a parent folder of it. No other
 * resource type or location is served.
 */
package net.mcreator.akashiclibrary.integration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import net.mcreator.akashiclibrary.port.EmptyPackResources;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/** Supplies a bundled Ambusher advancement for legendary_monsters as a built-in data pack. */
@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LibraryLegacyCompatPack {
    private static final ResourceLocation FILE = new ResourceLocation(
            "legendary_monsters", "advancements/defeat_ambusher.json");

    @SubscribeEvent
    public static void addPack(AddPackFindersEvent event) {
        if (event.getPackType() != PackType.SERVER_DATA
                || !ModList.get().isLoaded("legendary_monsters")) return;
        PackMetadataSection meta = new PackMetadataSection(
                Component.m_237113_("Akashic legacy compatibility"), 15);
        // The factory receives the pack id and builds a Resources with the same metadata; a null
        // result from m_245429_ means nothing is added.
        Pack pack = Pack.m_245429_("akashic_library/legacy_compat", meta.m_10373_(), true,
                id -> new Resources(id, meta), PackType.SERVER_DATA, Pack.Position.TOP,
                PackSource.f_10528_);
        if (pack != null) event.addRepositorySource(output -> output.accept(pack));
    }

    private static final class Resources extends EmptyPackResources {
        Resources(String id, PackMetadataSection meta) {
            super(id, meta);
        }

        @Override
        public Set<String> m_5698_(PackType type) {
            return type == PackType.SERVER_DATA ? Set.of(FILE.m_135827_()) : Set.of();
        }

        @Override
        public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
            if (type != PackType.SERVER_DATA || !FILE.equals(location)) return null;
            // The stream is opened fresh each time the supplier is called, so a missing bundled
            // file shows up as an IOException when the file is read, not when the pack is created.
            return () -> {
                InputStream stream = LibraryLegacyCompatPack.class.getResourceAsStream(
                        "/akashic_compat/defeat_ambusher.json");
                if (stream == null) throw new IOException("Missing bundled Ambusher compatibility resource");
                return stream;
            };
        }

        @Override
        public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
            if (type == PackType.SERVER_DATA && FILE.m_135827_().equals(namespace)
                    && (path.isEmpty() || FILE.m_135815_().startsWith(path + "/")))
                output.accept(FILE, m_214146_(type, FILE));
        }
    }
}
