/*
 * Places structure templates described in JSON into the world as chunks load on the server, and
 * records each placement in per-level saved data so a given definition lands in a given chunk at
 * most once. chunkLoaded queues the work on the server, and tryGenerate filters each definition by
 * natural flag, dimension, spacing grid, seeded chance and biome. It then picks a height from the
 * placement mode, copies a template file from the config folder into the world's generated
 * directory when needed, and places the template centered on the chunk's middle. GeneratedData
 * holds the markers and saves them as a string list.
 */
package net.mcreator.akashiclibrary.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.level.ChunkEvent;

/** JSON-authored natural structure generation with spawned-chunk tracking. */
@EventBusSubscriber(modid = "akashic_library")
public final class LibraryStructureSpawner {
    private LibraryStructureSpawner() {}

    @SubscribeEvent
    public static void chunkLoaded(ChunkEvent.Load event) {
        // Only server levels and LevelChunk instances are handled; any other level or chunk type
        // returns early.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getChunk() instanceof LevelChunk chunk)) return;
        ChunkPos chunkPos = chunk.getPos();
        // The work is queued on the server executor rather than run inside the load event, so
        // placement happens after the event handler returns.
        level.getServer().execute(() -> tryGenerate(level, chunk, chunkPos));
    }

    private static void tryGenerate(ServerLevel level, LevelChunk chunk, ChunkPos chunkPos) {
        // The marker set is loaded or created under this name in this level's data storage, so
        // each dimension keeps its own markers.
        GeneratedData generated = level.getDataStorage().computeIfAbsent(
                GeneratedData.factory(), "akashic_structure_generated");
        JsonObject root = LibraryContentDefinitionConfig.copy();
        if (!root.has("structures") || !root.get("structures").isJsonObject()) return;
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("structures").entrySet()) {
            if (!entry.getValue().isJsonObject()) continue;
            JsonObject def = entry.getValue().getAsJsonObject();
            if (!bool(def, "natural", true)) continue;
            if (!level.dimension().location().toString().equals(text(def, "dimension", "minecraft:overworld"))) continue;
            // The marker joins the definition key and chunk coordinates, e.g. "tower@32,-64". It
            // is added only after a successful placement, so a failed attempt is retried the next
            // time the chunk loads.
            String marker = entry.getKey() + "@" + chunkPos.x + "," + chunkPos.z;
            if (generated.contains(marker)) continue;
            // Clamping to at least 1 keeps floorMod from dividing by zero. floorMod keeps negative
            // chunks on the grid: with spacing 32, chunk -32 gives 0 and qualifies, while -5 gives
            // 27 and is skipped.
            int spacing = Math.max(1, integer(def, "spacingChunks", 32));
            if (Math.floorMod(chunkPos.x, spacing) != 0 || Math.floorMod(chunkPos.z, spacing) != 0) continue;
            // Mixing the world seed, the chunk coordinates and the key hash makes the chance roll,
            // the underground height and the rotation repeatable for the same world, chunk and
            // definition.
            long seed = level.getSeed() ^ ((long) chunkPos.x * 341873128712L)
                    ^ ((long) chunkPos.z * 132897987541L) ^ entry.getKey().hashCode();
            RandomSource random = RandomSource.create(seed);
            // With chancePercent 25, the roll passes only when nextDouble times 100 is below 25.
            // At 100 it always passes, since nextDouble is below 1, and at 0 it never does.
            if (random.nextDouble() * 100.0D >= decimal(def, "chancePercent", 100.0D)) continue;
            int x = chunkPos.getMiddleBlockX();
            int z = chunkPos.getMiddleBlockZ();
            int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
            String placement = text(def, "placement", "surface");
            int y = surface;
            // Underground height is uniform in [min, max]. With a minimum build height of -64 and
            // a surface of 70, min is -56, max is 58 and there are 115 choices. If the surface is
            // too low, max equals min and y is min.
            if (placement.equals("underground")) {
                int min = level.getMinBuildHeight() + 8;
                int max = Math.max(min, surface - 12);
                y = min + random.nextInt(Math.max(1, max - min + 1));
            } else if (placement.equals("air")) {
                // Air placement sits 32 blocks above the surface, capped at 32 below the maximum
                // build height.
                y = Math.min(level.getMaxBuildHeight() - 32, surface + 32);
            }
            // yOffset is added after the placement mode and is not clamped.
            y += integer(def, "yOffset", 0);
            BlockPos center = new BlockPos(x, y, z);
            if (!biome(level, center, text(def, "biomes", "#minecraft:is_overworld"))) continue;
            // A template id that fails to parse skips this definition.
            ResourceLocation templateId = ResourceLocation.tryParse(text(def, "template", ""));
            if (templateId == null) continue;
            // Copying happens before the lookup so the template can be found among the world's
            // generated files.
            supplyGlobalTemplate(level, templateId);
            Optional<StructureTemplate> template = level.getStructureManager().get(templateId);
            if (template.isEmpty()) continue;
            Rotation rotation = bool(def, "randomRotation", true)
                    ? Rotation.values()[random.nextInt(Rotation.values().length)] : Rotation.NONE;
            Vec3i size = template.get().getSize(rotation);
            // Shifting by half the rotated size centers the footprint on the chunk middle; a
            // rotated width of 15 gives an offset of -7.
            BlockPos origin = center.offset(-size.getX() / 2, 0, -size.getZ() / 2);
            StructurePlaceSettings settings = new StructurePlaceSettings()
                    .setRotation(rotation).setMirror(Mirror.NONE).setIgnoreEntities(false);
            // Flag 2 is passed through as the block update flags. Only a true result records the
            // marker.
            if (template.get().placeInWorld(level, origin, origin, settings, random, 2)) {
                generated.add(marker);
            }
        }
    }

    /**
     * "any" or a blank value matches every biome. A leading "#" names a biome tag, anything else
     * names a single biome key, and an unparsable id never matches.
     */
    private static boolean biome(ServerLevel level, BlockPos pos, String value) {
        if (value.equalsIgnoreCase("any") || value.isBlank()) return true;
        ResourceLocation id = ResourceLocation.tryParse(value.startsWith("#") ? value.substring(1) : value);
        if (id == null) return false;
        return value.startsWith("#")
                ? level.getBiome(pos).is(TagKey.create(Registries.BIOME, id))
                : level.getBiome(pos).is(ResourceKey.create(Registries.BIOME, id));
    }

    /**
     * Copies config/akashic_library/structures/<namespace>/<path>.nbt to <world generated
     * dir>/<namespace>/structures/<path>.nbt. Any exception is swallowed, so a failed copy just
     * leaves the template lookup empty.
     */
    private static void supplyGlobalTemplate(ServerLevel level, ResourceLocation id) {
        try {
            Path source = FMLPaths.CONFIGDIR.get().resolve("akashic_library")
                    .resolve("structures")
                    .resolve(id.getNamespace())
                    .resolve(id.getPath() + ".nbt")
                    .normalize();
            Path generated = level.getServer().getWorldPath(LevelResource.GENERATED_DIR);
            Path target = generated.resolve(id.getNamespace()).resolve("structures")
                    .resolve(id.getPath() + ".nbt").normalize();
            // Keep the file paths inside known roots before I/O.
            if (!source.startsWith(FMLPaths.CONFIGDIR.get()) || !target.startsWith(generated)) return;
            // The copy runs only when the source is a regular file and the target does not exist
            // yet, so a template already in the world is never replaced.
            if (!Files.isRegularFile(source) || Files.exists(target)) return;
            Files.createDirectories(target.getParent());
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception ignored) {}
    }

    /**
     * A missing key, where get returns null, or a value of the wrong type throws inside the try,
     * and the default is returned.
     */
    private static String text(JsonObject o, String k, String d) { try { return o.get(k).getAsString(); } catch (Exception e) { return d; } }
    private static int integer(JsonObject o, String k, int d) { try { return o.get(k).getAsInt(); } catch (Exception e) { return d; } }
    private static double decimal(JsonObject o, String k, double d) { try { return o.get(k).getAsDouble(); } catch (Exception e) { return d; } }
    private static boolean bool(JsonObject o, String k, boolean d) { try { return o.get(k).getAsBoolean(); } catch (Exception e) { return d; } }

    /**
     * Holds the set of placement markers for one level; load and save convert it to and from the
     * "entries" string list.
     */
    private static final class GeneratedData extends SavedData {
        private final Set<String> keys = new HashSet<>();
        static SavedData.Factory<GeneratedData> factory() {
            return new SavedData.Factory<>(GeneratedData::new, GeneratedData::load, DataFixTypes.LEVEL);
        }
        static GeneratedData load(CompoundTag tag, HolderLookup.Provider lookup) {
            GeneratedData data = new GeneratedData();
            ListTag list = tag.getList("entries", Tag.TAG_STRING);
            for (int i = 0; i < list.size(); i++) data.keys.add(list.getString(i));
            return data;
        }
        boolean contains(String key) { return keys.contains(key); }
        /**
         * setDirty is called only for a key not seen before, so a duplicate add does not trigger a
         * save.
         */
        void add(String key) { if (keys.add(key)) setDirty(); }
        @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
            ListTag list = new ListTag();
            for (String key : keys) list.add(StringTag.valueOf(key));
            tag.put("entries", list);
            return tag;
        }
    }
}
