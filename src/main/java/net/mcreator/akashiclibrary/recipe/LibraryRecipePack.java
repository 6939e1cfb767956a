/*
 * Registers a built-in server data pack, and its resources produce recipe JSON on demand from
 * LibraryRecipeConfig. Each configured recipe is served as a shaped crafting recipe at its target
 * or at akashic_library:<id>. Each disabled id is served a recipe carrying a neoforge:false
 * condition, so the id resolves to a recipe that is never loaded. The pack is required, sits at
 * the top and has a fixed position, so its files take precedence over lower packs with the same
 * path. The config is read again on every lookup, so a reload picks up the current recipes.
 */
package net.mcreator.akashiclibrary.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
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
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.mcreator.akashiclibrary.port.EmptyPackResources;

/** A built-in server datapack exposing the configured custom recipes as recipe resources. */
@EventBusSubscriber(modid = "akashic_library", bus = EventBusSubscriber.Bus.MOD)
public final class LibraryRecipePack {
    /**
     * Used as the pack's id in PackLocationInfo.
     */
    public static final String PACK_ID = "akashic_library/custom_recipes";

    private LibraryRecipePack() {}

    @SubscribeEvent
    public static void addPack(AddPackFindersEvent event) {
        // Client resource packs are ignored, and only the server data pack list gains this pack.
        if (event.getPackType() != PackType.SERVER_DATA) return;
        PackLocationInfo info = new PackLocationInfo(PACK_ID, LibraryText.literal("Akashic Custom Recipes"), PackSource.BUILT_IN, Optional.empty());
        // 48 is passed as the pack format.
        PackMetadataSection meta = new PackMetadataSection(LibraryText.literal("Recipes created in game"), 48);
        Pack.ResourcesSupplier supplier = new Pack.ResourcesSupplier() {
            public PackResources openPrimary(PackLocationInfo location) { return new Resources(location, meta); }
            // The full open ignores the supplied metadata and returns the same resources as the
            // primary open.
            public PackResources openFull(PackLocationInfo location, Pack.Metadata metadata) { return openPrimary(location); }
        };
        Pack pack = Pack.readMetaAndCreate(info, supplier, PackType.SERVER_DATA, new PackSelectionConfig(true, Pack.Position.TOP, true));
        // The pack is added only when readMetaAndCreate returns a non-null pack.
        if (pack != null) event.addRepositorySource(consumer -> consumer.accept(pack));
    }

    private static final class Resources extends EmptyPackResources {
        Resources(PackLocationInfo info, PackMetadataSection metadata) { super(info, metadata); }

        /**
         * Lists akashic_library plus every namespace used by a recipe target or a disabled id, so
         * lookups reach each namespace the pack can fill.
         */
        @Override public Set<String> getNamespaces(PackType type) {
            if (type != PackType.SERVER_DATA) return Set.of();
            Set<String> out = new HashSet<>(); out.add("akashic_library");
            for (JsonElement element : LibraryRecipeConfig.recipes()) { ResourceLocation id = location(element.getAsJsonObject()); if (id != null) out.add(id.getNamespace()); }
            for (JsonElement element : disabled()) { ResourceLocation id = ResourceLocation.tryParse(element.getAsString()); if (id != null) out.add(id.getNamespace()); }
            return out;
        }

        @Override public IoSupplier<InputStream> getResource(PackType type, ResourceLocation resource) {
            // Only paths of the form recipe/<path>.json are answered, and anything else returns
            // null.
            if (type != PackType.SERVER_DATA || !resource.getPath().startsWith("recipe/") || !resource.getPath().endsWith(".json")) return null;
            // Strips the prefix and suffix: minecraft:recipe/stick.json becomes minecraft:stick.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(resource.getNamespace(), resource.getPath().substring("recipe/".length(), resource.getPath().length() - ".json".length()));
            String json = find(id); return json == null ? null : stream(json);
        }

        @Override public void listResources(PackType type, String namespace, String path, PackResources.ResourceOutput out) {
            if (type != PackType.SERVER_DATA || !path.equals("recipe")) return;
            // Answers only the exact directory "recipe". Each recipe or disabled id in the
            // requested namespace is emitted under recipe/<path>.json.
            for (JsonElement element : LibraryRecipeConfig.recipes()) { JsonObject r = element.getAsJsonObject(); ResourceLocation id = location(r); if (id != null && id.getNamespace().equals(namespace)) out.accept(file(id), stream(vanilla(r))); }
            for (JsonElement element : disabled()) { ResourceLocation id = ResourceLocation.tryParse(element.getAsString()); if (id != null && id.getNamespace().equals(namespace)) out.accept(file(id), stream(disabledJson())); }
        }

        private static String find(ResourceLocation id) {
            // Disabled ids are checked first. normalize keeps them apart from active recipe ids,
            // so the order does not change the result.
            for (JsonElement element : disabled()) if (element.getAsString().equals(id.toString())) return disabledJson();
            for (JsonElement element : LibraryRecipeConfig.recipes()) { JsonObject r = element.getAsJsonObject(); if (id.equals(location(r))) return vanilla(r); }
            return null;
        }

        private static ResourceLocation location(JsonObject recipe) {
            // Returns null when a target does not parse, and callers skip such entries. A cleaned
            // id uses only characters that are valid in a path.
            return recipe.has("target") ? ResourceLocation.tryParse(recipe.get("target").getAsString()) : ResourceLocation.fromNamespaceAndPath("akashic_library", recipe.get("id").getAsString());
        }
        private static ResourceLocation file(ResourceLocation id) { return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "recipe/" + id.getPath() + ".json"); }
        /**
         * Re-parses the full config string on each call; a missing list or any failure yields an
         * empty array.
         */
        private static JsonArray disabled() { try { return JsonParser.parseString(LibraryRecipeConfig.json()).getAsJsonObject().getAsJsonArray("disabled"); } catch (Exception e) { return new JsonArray(); } }
        /**
         * The neoforge:false condition makes the recipe loader skip this entry, and the body is a
         * minimal shapeless recipe.
         */
        private static String disabledJson() { return "{\"neoforge:conditions\":[{\"type\":\"neoforge:false\"}],\"type\":\"minecraft:crafting_shapeless\",\"ingredients\":[{\"item\":\"minecraft:barrier\"}],\"result\":{\"id\":\"minecraft:barrier\"}}"; }
        /**
         * Encodes once, and each open returns a fresh stream over the same bytes.
         */
        private static IoSupplier<InputStream> stream(String text) { byte[] bytes = text.getBytes(StandardCharsets.UTF_8); return () -> new ByteArrayInputStream(bytes); }
    }

    /**
     * Builds a shaped recipe from the smallest rectangle that covers the filled slots. Each
     * distinct item gets the next letter in first-seen order, so with at most nine items the
     * letters run from A up to I.
     */
    private static String vanilla(JsonObject recipe) {
        JsonArray slots = recipe.getAsJsonArray("slots");
        // The bounds start outside the 0..2 range, and x2 stays -1 only when every slot is empty.
        int x1=3, y1=3, x2=-1, y2=-1;
        for (int i=0;i<9;i++) if (!slots.get(i).getAsString().isEmpty()) { x1=Math.min(x1,i%3); x2=Math.max(x2,i%3); y1=Math.min(y1,i/3); y2=Math.max(y2,i/3); }
        JsonObject out = new JsonObject(); out.addProperty("type", "minecraft:crafting_shaped"); out.addProperty("category", "misc");
        JsonArray pattern = new JsonArray(); JsonObject key = new JsonObject(); char next='A'; Map<String,Character> assigned=new LinkedHashMap<>();
        // Items only in slots 4 and 7 give columns 1..1 and rows 1..2. The pattern is then
        // ["A","B"], or ["A","A"] when both slots hold the same item. A fully empty grid gives the
        // single row "A" keyed to minecraft:air.
        if (x2 < 0) { pattern.add("A"); JsonObject i=new JsonObject(); i.addProperty("item","minecraft:air"); key.add("A",i); }
        else for (int y=y1;y<=y2;y++) { StringBuilder row=new StringBuilder(); for(int x=x1;x<=x2;x++) { String item=slots.get(y*3+x).getAsString(); if(item.isEmpty()) row.append(' '); else { Character c=assigned.get(item); if(c==null){c=next++;assigned.put(item,c);JsonObject i=new JsonObject();i.addProperty("item",item);key.add(String.valueOf(c),i);} row.append(c);} } pattern.add(row.toString()); }
        out.add("pattern", pattern); out.add("key", key);
        // The result count comes from the normalized config, so it is already within 1..99.
        JsonObject result=new JsonObject(); result.addProperty("id",recipe.get("result").getAsString()); result.addProperty("count",recipe.get("count").getAsInt()); out.add("result", result); return out.toString();
    }
}
