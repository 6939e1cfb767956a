/*
 * Injects a built-in server data pack that replaces When Dungeons Arise's major and minor
 * structure set files with copies whose spacing and separation come from
 * LibraryWdaFrequencyConfig. It is added only for server data when that mod is loaded and the
 * config is enabled. The addPack handler loads the config once and builds the Pack.
 * FrequencyResources then serves the two JSON files, with values fixed at load time, through both
 * direct lookup and directory listing.
 */
package net.mcreator.akashiclibrary.integration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.Set;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.mcreator.akashiclibrary.port.EmptyPackResources;

@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public final class LibraryWdaFrequencyPack {
    /**
     * The locations include the .json suffix, because pack resource paths are full file paths.
     */
    private static final ResourceLocation MAJOR = ResourceLocation.fromNamespaceAndPath("dungeons_arise", "worldgen/structure_set/major_structures.json"),
            MINOR = ResourceLocation.fromNamespaceAndPath("dungeons_arise", "worldgen/structure_set/minor_structures.json");

    private LibraryWdaFrequencyPack() {
    }

    @SubscribeEvent
    public static void addPack(AddPackFindersEvent event) {
        if (event.getPackType() != PackType.SERVER_DATA || !ModList.get().isLoaded("dungeons_arise")) {
            return;
        }

        // Loading here also rewrites the config file, so a file deleted before launch is
        // recreated.
        LibraryWdaFrequencyConfig.Values values = LibraryWdaFrequencyConfig.load();

        if (!values.enabled()) {
            return;
        }

        PackLocationInfo info = new PackLocationInfo("akashic_library/wda_frequency", LibraryText.literal("Akashic Library - WDA Frequency"), PackSource.BUILT_IN, Optional.empty());
        // Pack metadata supplied in code; the pack has no metadata file of its own.
        PackMetadataSection meta = new PackMetadataSection(LibraryText.literal("Configurable When Dungeons Arise frequency"), 48);
        Pack.ResourcesSupplier supplier = new Pack.ResourcesSupplier() {
            @Override
            public PackResources openPrimary(PackLocationInfo info) {
                return new FrequencyResources(info, meta, values);
            }

            @Override
            public PackResources openFull(PackLocationInfo info, Pack.Metadata metadata) {
                // Metadata is ignored, so the full and primary opens return the same resources.
                return openPrimary(info);
            }
        };
        // Required, fixed at the top position, so these structure sets take priority over lower
        // packs, including the one inside When Dungeons Arise.
        Pack pack = Pack.readMetaAndCreate(info, supplier, PackType.SERVER_DATA, new PackSelectionConfig(true, Pack.Position.TOP, true));

        // readMetaAndCreate can return null when the pack's metadata is rejected, in which case
        // nothing is added.
        if (pack != null) {
            event.addRepositorySource(consumer -> consumer.accept(pack));
        }
    }

    private static final class FrequencyResources extends EmptyPackResources {
        private final LibraryWdaFrequencyConfig.Values values;

        private FrequencyResources(PackLocationInfo info, PackMetadataSection meta, LibraryWdaFrequencyConfig.Values values) {
            super(info, meta);
            this.values = values;
        }

        @Override
        public Set<String> getNamespaces(PackType type) {
            // Only the dungeons_arise namespace is declared, so lookups for other namespaces are
            // not sent to this pack.
            return type == PackType.SERVER_DATA ? Set.of("dungeons_arise") : Set.of();
        }

        @Override
        public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
            if (type != PackType.SERVER_DATA) {
                return null;
            }

            // Any location other than the two structure set files returns null, meaning this pack
            // does not provide it.
            String json = location.equals(MAJOR) ? majorJson(values) : location.equals(MINOR) ? minorJson(values) : null;

            return json == null ? null : stream(json);
        }

        @Override
        public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
            // Only an exact listing of worldgen/structure_set is answered; a broader prefix such
            // as worldgen lists nothing from this pack.
            if (type != PackType.SERVER_DATA || !namespace.equals("dungeons_arise") || !path.equals("worldgen/structure_set")) {
                return;
            }

            output.accept(MAJOR, stream(majorJson(values)));
            output.accept(MINOR, stream(minorJson(values)));
        }

        /**
         * Encodes once, and each supplier call opens a new stream over the same bytes, so the
         * resource can be read many times.
         */
        private static IoSupplier<InputStream> stream(String json) {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);

            return () -> new ByteArrayInputStream(bytes);
        }
    }

    /**
     * Copies the major structure list with fixed weights, for example illager_campsite at 3, and
     * formats in only spacing then separation, in that order, to match the two %d.
     */
    private static String majorJson(LibraryWdaFrequencyConfig.Values values) {
        return """
                {"structures":[
                {"structure":"dungeons_arise:bandit_village","weight":1},{"structure":"dungeons_arise:ceryneian_hind","weight":1},
                {"structure":"dungeons_arise:coliseum","weight":1},{"structure":"dungeons_arise:heavenly_rider","weight":1},
                {"structure":"dungeons_arise:heavenly_conqueror","weight":1},{"structure":"dungeons_arise:illager_campsite","weight":3},
                {"structure":"dungeons_arise:illager_corsair","weight":2},{"structure":"dungeons_arise:illager_fort","weight":1},
                {"structure":"dungeons_arise:illager_galley","weight":2},{"structure":"dungeons_arise:illager_windmill","weight":1},
                {"structure":"dungeons_arise:merchant_campsite","weight":3},{"structure":"dungeons_arise:monastery","weight":1},
                {"structure":"dungeons_arise:mushroom_house","weight":2},{"structure":"dungeons_arise:mushroom_mines","weight":1},
                {"structure":"dungeons_arise:mushroom_village","weight":1},{"structure":"dungeons_arise:scorched_mines","weight":1},
                {"structure":"dungeons_arise:small_blimp","weight":3},{"structure":"dungeons_arise:typhon","weight":1},
                {"structure":"dungeons_arise:undead_pirate_ship","weight":1},{"structure":"dungeons_arise:greenwood_pub","weight":2},
                {"structure":"dungeons_arise:aviary","weight":1},{"structure":"dungeons_arise:bandit_towers","weight":1},
                {"structure":"dungeons_arise:foundry","weight":1},{"structure":"dungeons_arise:heavenly_challenger","weight":1},
                {"structure":"dungeons_arise:thornborn_towers","weight":1},{"structure":"dungeons_arise:infested_temple","weight":1},
                {"structure":"dungeons_arise:mining_complex","weight":1},{"structure":"dungeons_arise:plague_asylum","weight":1},
                {"structure":"dungeons_arise:shiraz_palace","weight":1},{"structure":"dungeons_arise:keep_kayra","weight":1},
                {"structure":"dungeons_arise:mechanical_nest","weight":1},{"structure":"dungeons_arise:kisegi_sanctuary","weight":1}],
                "placement":{"salt":88371663,"spacing":%d,"separation":%d,"type":"minecraft:random_spread"}}
                """.formatted(values.majorSpacing(), values.majorSeparation());
    }

    /**
     * Uses the same template approach; the exclusion_zone keeps minor structures at least 10
     * chunks away from placements of the major set.
     */
    private static String minorJson(LibraryWdaFrequencyConfig.Values values) {
        return """
                {"structures":[
                {"structure":"dungeons_arise:fishing_hut","weight":1},{"structure":"dungeons_arise:wishing_well","weight":1},
                {"structure":"dungeons_arise:jungle_tree_house","weight":1},{"structure":"dungeons_arise:bathhouse","weight":1},
                {"structure":"dungeons_arise:abandoned_temple","weight":1},{"structure":"dungeons_arise:lighthouse","weight":1}],
                "placement":{"salt":342415935,"spacing":%d,"separation":%d,"type":"minecraft:random_spread"},
                "exclusion_zone":{"chunk_count":10,"other_set":"dungeons_arise:major_structures"}}
                """.formatted(values.minorSpacing(), values.minorSeparation());
    }
}
