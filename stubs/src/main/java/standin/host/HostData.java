// Stand-in for the game's server data loading: the data packs (data/ on the classpath and the packs the mods' pack
// finders add), the server resource manager over them, and the recipes, tags, loot tables and advancements a reload builds from it; and for
// its saving: player data and the levels' saved data in the game dir's world/ folder, written on quit, read at the start.
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.placebo.reload.DynamicRegistry;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.core.NonNullList;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.bus.api.IEventBus;

/**
 * Stands in for the game's server data loading and world saving. It reads the class path's data/
 * folders and the packs that mod pack finders add, and on each reload rebuilds recipes, damage
 * types, tags, advancements, loot tables and Apotheosis' registries from a small subset of each
 * file format. Players and levels are saved and restored as compressed NBT under world/.
 */
final class HostData {
    private final List<Pack> packs = new ArrayList<>();

    /** At load: the mods' pack finders add their server data packs, in both event forms. */
    void findPacks(IEventBus modBus) {
        Consumer<RepositorySource> sources = source -> source.loadPacks(packs::add);
        modBus.post(new net.minecraftforge.event.AddPackFindersEvent(PackType.SERVER_DATA, sources));
        modBus.post(new net.neoforged.neoforge.event.AddPackFindersEvent(PackType.SERVER_DATA, sources));
        // The client's pack finders too, as the client's pack repository scans them at load.
        Consumer<RepositorySource> client = source -> source.loadPacks(pack -> { });
        modBus.post(new net.minecraftforge.event.AddPackFindersEvent(PackType.CLIENT_RESOURCES, client));
        modBus.post(new net.neoforged.neoforge.event.AddPackFindersEvent(PackType.CLIENT_RESOURCES, client));
    }

    /** The client's resources: the class path's assets. */
    static ResourceManager clientResources() {
        return new ResourceManager.Packs(PackType.CLIENT_RESOURCES, List.of(new ClassPathPack(PackType.CLIENT_RESOURCES)));
    }

    /** Loads the server's data now and on each reload (/reload, reloadResources). */
    void start(MinecraftServer server, IEventBus gameBus) {
        server.setReloader(ids -> {
            load(server, gameBus);
            return CompletableFuture.completedFuture(null);
        });
        load(server, gameBus);
    }

    /** Builds the resource manager (classpath data at the bottom, fixed top packs last), then recipes, tags and loot tables. */
    private void load(MinecraftServer server, IEventBus gameBus) {
        List<PackResources> opened = new ArrayList<>();
        opened.add(new ClassPathPack(PackType.SERVER_DATA));
        List<String> ids = new ArrayList<>(List.of("vanilla", "mod_resources"));
        for (boolean top : new boolean[] {false, true}) {
            for (Pack pack : packs) {
                if ((pack.selectionConfig().defaultPosition() == Pack.Position.TOP) != top) continue;
                opened.add(pack.open());
                ids.add(pack.getId());
            }
        }
        // Selecting the found packs as the game enables them; the list survives the reload that called this.
        server.getPackRepository().setSelected(ids);
        ResourceManager manager = new ResourceManager.Packs(PackType.SERVER_DATA, opened);
        server.setResourceManager(manager);
        List<Recipe<?>> recipes = new ArrayList<>();
        manager.listResources("recipe", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            Recipe<?> recipe = recipe(strip(file, "recipe/"), read(resource));
            if (recipe != null) recipes.add(recipe);
        });
        server.getRecipeManager().m_44024_(recipes);
        // Damage types are data: each damage_type file joins the server's registry under its id.
        Registry<net.minecraft.world.damagesource.DamageType> damageTypes = server.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.DAMAGE_TYPE);
        manager.listResources("damage_type", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            ResourceLocation id = strip(file, "damage_type/");
            // Only message_id is read; the game's damage type file also supplies scaling,
            // exhaustion and effect fields, which are left out here.
            if (!damageTypes.containsKey(id)) damageTypes.add(id, new net.minecraft.world.damagesource.DamageType(read(resource).get("message_id").getAsString()));
        });
        tags(manager, damageTypes);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) tags(manager, registry);
        // 1.21's advancement/ and 1.20.1's advancements/.
        for (String folder : List.of("advancement", "advancements")) manager.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            JsonObject json = read(resource), display = json.getAsJsonObject("display");
            // Only the parent and the display title are read; the game also builds criteria,
            // requirements and rewards from the same file.
            server.getAdvancements().add(new AdvancementHolder(strip(file, folder + "/"), new Advancement(
                    Optional.ofNullable(json.has("parent") ? ResourceLocation.tryParse(json.get("parent").getAsString()) : null),
                    Optional.ofNullable(display == null ? null : new DisplayInfo(Component.translatable(display.getAsJsonObject("title").get("translate").getAsString()), Component.empty())))));
        });
        // The levels' biomes take the worldgen/biome tags, as the biome registry's holders do.
        Registry<net.minecraft.world.level.biome.Biome> biomes = new Registry<>(net.minecraft.core.registries.Registries.BIOME);
        for (ServerLevel level : server.getAllLevels()) biomes.add(level.getBiome(BlockPos.ZERO).unwrapKey().orElseThrow().location(), level.getBiome(BlockPos.ZERO).value());
        tags(manager, biomes);
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getBiome(BlockPos.ZERO) instanceof Holder.Reference<net.minecraft.world.level.biome.Biome> biome) biomes.getHolder(biome.key()).ifPresent(bound -> bound.tags().forEach(biome::bindTag));
        }
        WorldGen.load(manager, server);
        server.reloadableRegistries().lootTables().clear();
        manager.listResources("loot_table", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            ResourceLocation id = strip(file, "loot_table/");
            var event = new net.minecraftforge.event.LootTableLoadEvent(id, lootTable(read(resource)));
            gameBus.post(event);
            server.reloadableRegistries().putLootTable(id, event.isCanceled() ? LootTable.EMPTY : event.getTable());
        });
        LootModifiers.load(manager);
        // Apotheosis' reloadable registries that the jobs read: the gems, and the (1.20.1) affixes.
        DynamicRegistry.reloadAll(manager, GemRegistry.INSTANCE, AffixRegistry.INSTANCE);
    }

    /** world/playerdata/<uuid>.dat: the player's data (persistent data, attachments) and inventory, as the game keeps it. */
    private static Path playerFile(MinecraftServer server, Player player) {
        return server.getWorldPath(LevelResource.ROOT).resolve("playerdata").resolve(player.getUUID() + ".dat");
    }

    /** At login, before the login event: what the last quit saved. */
    void loadPlayer(MinecraftServer server, Player player) {
        Path file = playerFile(server, player);
        if (!Files.isRegularFile(file)) return;
        try {
            CompoundTag tag = NbtIo.readCompressed(file);
            player.load(tag);
            ListTag inventory = tag.getList("Inventory", Tag.TAG_COMPOUND);
            for (int i = 0; i < inventory.size(); i++) {
                CompoundTag slot = inventory.getCompound(i);
                player.getInventory().setItem(slot.getInt("Slot"), ItemStack.of(slot));
            }
            player.getInventory().selected = tag.getInt("SelectedItemSlot");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** On quit, as the server stops: stopping, the player's logout and save, each level's saved data, stopped. */
    void stop(MinecraftServer server, Player player, IEventBus gameBus) {
        gameBus.post(new net.minecraftforge.event.server.ServerStoppingEvent(server));
        gameBus.post(new net.neoforged.neoforge.event.server.ServerStoppingEvent(server));
        gameBus.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent(player));
        gameBus.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag tag = player.saveWithoutId(new CompoundTag());
        ListTag inventory = new ListTag();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.isEmpty()) continue;
            CompoundTag slot = stack.save(new CompoundTag());
            slot.putInt("Slot", i);
            inventory.add(slot);
        }
        tag.put("Inventory", inventory);
        tag.putInt("SelectedItemSlot", player.getInventory().selected);
        try {
            Files.createDirectories(playerFile(server, player).getParent());
            NbtIo.writeCompressed(tag, playerFile(server, player));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ServerLevel level : server.getAllLevels()) {
            level.getDataStorage().save();
            saveLevel(server, level);
        }
        gameBus.post(new net.minecraftforge.event.server.ServerStoppedEvent(server));
        gameBus.post(new net.neoforged.neoforge.event.server.ServerStoppedEvent(server));
    }

    /** world/levels/<namespace>/<path>.dat: a level's placed blocks (with their block entities' data) and its entities. */
    private static Path levelFile(MinecraftServer server, ServerLevel level) {
        ResourceLocation id = level.dimension().location();
        return server.getWorldPath(LevelResource.ROOT).resolve("levels").resolve(id.getNamespace()).resolve(id.getPath() + ".dat");
    }

    /** On quit: the level's blocks set over the flat world, by id and properties, and its entities other than players, by type. */
    private static void saveLevel(MinecraftServer server, ServerLevel level) {
        ListTag blocks = new ListTag();
        level.placedBlocks().forEach((pos, state) -> {
            CompoundTag block = new CompoundTag();
            block.putIntArray("Pos", new int[] { pos.getX(), pos.getY(), pos.getZ() });
            block.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            CompoundTag properties = new CompoundTag();
            for (Property<?> property : state.getProperties()) properties.putString(property.getName(), value(state, property));
            block.put("Properties", properties);
            if (level.getBlockEntity(pos) != null) block.put("BlockEntity", level.getBlockEntity(pos).saveWithoutMetadata(level.registryAccess()));
            blocks.add(block);
        });
        ListTag entities = new ListTag();
        for (net.minecraft.world.entity.Entity entity : level.getAllEntities()) {
            ResourceLocation type = net.minecraft.world.entity.EntityType.getKey(entity.getType());
            if (entity instanceof Player || entity.isRemoved() || type == null) continue;
            CompoundTag saved = entity.saveWithoutId(new CompoundTag());
            saved.putString("id", type.toString());
            entities.add(saved);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Blocks", blocks);
        tag.put("Entities", entities);
        Path file = levelFile(server, level);
        try {
            Files.createDirectories(file.getParent());
            NbtIo.writeCompressed(tag, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <T extends Comparable<T>> String value(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    /** As the server starts: each level's blocks and entities as the last quit saved them. */
    void loadLevels(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            Path file = levelFile(server, level);
            if (!Files.isRegularFile(file)) continue;
            CompoundTag tag;
            try {
                tag = NbtIo.readCompressed(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ListTag blocks = tag.getList("Blocks", Tag.TAG_COMPOUND);
            for (int i = 0; i < blocks.size(); i++) {
                CompoundTag block = blocks.getCompound(i);
                int[] pos = block.getIntArray("Pos");
                BlockPos at = new BlockPos(pos[0], pos[1], pos[2]);
                BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block.getString("Name"))).defaultBlockState();
                CompoundTag properties = block.getCompound("Properties");
                for (Property<?> property : state.getProperties())
                    if (properties.contains(property.getName())) state = VanillaCommands.with(state, property, properties.getString(property.getName()));
                level.setBlock(at, state, 3);
                if (block.contains("BlockEntity") && level.getBlockEntity(at) != null) level.getBlockEntity(at).loadWithComponents(block.getCompound("BlockEntity"), level.registryAccess());
            }
            ListTag entities = tag.getList("Entities", Tag.TAG_COMPOUND);
            for (int i = 0; i < entities.size(); i++) {
                CompoundTag saved = entities.getCompound(i);
                var type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(saved.getString("id")));
                net.minecraft.world.entity.Entity entity = type == null ? null : type.create(level);
                if (entity == null) continue;
                entity.load(saved);
                level.addFreshEntity(entity);
            }
        }
    }

    /** 1.20.1's tag folders where they differ from 1.21's tags/<registry>/ (the game's custom registry directories then). */
    private static final Map<String, String> LEGACY_TAG_FOLDERS = Map.of("block", "blocks", "entity_type", "entity_types", "fluid", "fluids", "game_event", "game_events", "item", "items");

    /** tags/<registry>/ (and 1.20.1's folder): each tag binds to the holders it lists, a #tag entry by that tag's own list. */
    private static <T> void tags(ResourceManager manager, Registry<T> registry) {
        String path = registry.key().location().getPath();
        Map<ResourceLocation, List<String>> lists = new TreeMap<>();
        for (String folder : Stream.of(path, LEGACY_TAG_FOLDERS.get(path)).filter(java.util.Objects::nonNull).map(name -> "tags/" + name).toList()) manager.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            List<String> values = lists.computeIfAbsent(strip(file, folder + "/"), id -> new ArrayList<>());
            // The replace and required fields are not read, so lists for the same tag id are
            // appended together. Unknown ids are skipped when binding, while the game fails a tag
            // that names a missing required entry.
            for (JsonElement value : read(resource).getAsJsonArray("values")) {
                values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
            }
        });
        lists.keySet().forEach(id -> bindTag(registry, TagKey.create(registry.key(), id), lists, id, new HashSet<>()));
    }

    private static <T> void bindTag(Registry<T> registry, TagKey<T> tag, Map<ResourceLocation, List<String>> lists, ResourceLocation id, Set<ResourceLocation> seen) {
        if (!seen.add(id) || !lists.containsKey(id)) return;
        for (String value : lists.get(id)) {
            ResourceLocation entry = ResourceLocation.tryParse(value.startsWith("#") ? value.substring(1) : value);
            if (entry == null) continue;
            if (value.startsWith("#")) bindTag(registry, tag, lists, entry, seen);
            else registry.getHolder(entry).ifPresent(holder -> holder.bindTag(tag));
        }
    }

    private static ResourceLocation strip(ResourceLocation file, String folder) {
        String path = file.getPath();
        return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(folder.length(), path.length() - ".json".length()));
    }

    /** A data file as a JSON object. */
    static JsonObject read(Resource resource) {
        try (InputStreamReader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The crafting kinds, shaped and shapeless; a recipe whose condition is false, or that names a missing item, is left out. */
    private static Recipe<?> recipe(ResourceLocation id, JsonObject json) {
        // Only a condition whose type ends in ":false" drops the recipe; any other condition is
        // not evaluated and the recipe is kept, where the game tests each one.
        for (String key : new String[] {"neoforge:conditions", "forge:conditions", "conditions"}) {
            if (json.has(key)) {
                for (JsonElement condition : json.getAsJsonArray(key)) {
                    if (condition.getAsJsonObject().get("type").getAsString().endsWith(":false")) return null;
                }
            }
        }
        String type = json.has("type") ? json.get("type").getAsString() : "";
        JsonObject resultJson = json.getAsJsonObject("result");
        Item resultItem = item(resultJson.has("id") ? resultJson.get("id") : resultJson.get("item"));
        if (resultItem == null) return null;
        ItemStack result = new ItemStack(resultItem, resultJson.has("count") ? resultJson.get("count").getAsInt() : 1);
        NonNullList<Ingredient> ingredients = NonNullList.create();
        // Only shaped and shapeless crafting are built; smelting, smithing and every other recipe
        // type fall through to null and are dropped.
        if (type.equals("minecraft:crafting_shaped")) {
            JsonArray pattern = json.getAsJsonArray("pattern");
            int width = pattern.get(0).getAsString().length();
            for (JsonElement row : pattern) {
                for (char c : row.getAsString().toCharArray()) {
                    if (c == ' ') {
                        ingredients.add(Ingredient.EMPTY);
                        continue;
                    }
                    Ingredient ingredient = ingredient(json.getAsJsonObject("key").get(String.valueOf(c)));
                    if (ingredient == null) return null;
                    ingredients.add(ingredient);
                }
            }
            return new ShapedRecipe(id, width, pattern.size(), ingredients, result);
        }
        if (type.equals("minecraft:crafting_shapeless")) {
            for (JsonElement element : json.getAsJsonArray("ingredients")) {
                Ingredient ingredient = ingredient(element);
                if (ingredient == null) return null;
                ingredients.add(ingredient);
            }
            return new ShapelessRecipe(id, ingredients, result);
        }
        return null;
    }

    private static Ingredient ingredient(JsonElement json) {
        // An array ingredient keeps only its first choice, and a tag ingredient has no "item" key,
        // so it gives null and drops the whole recipe; the game accepts both forms.
        JsonObject object = json.isJsonArray() ? json.getAsJsonArray().get(0).getAsJsonObject() : json.getAsJsonObject();
        Item item = item(object.get("item"));
        return item == null ? null : Ingredient.of(new ItemStack(item));
    }

    private static Item item(JsonElement id) {
        ResourceLocation location = id == null ? null : ResourceLocation.tryParse(id.getAsString());
        return location == null ? null : BuiltInRegistries.ITEM.getOptional(location).orElse(null);
    }

    /** Pools of item, item tag and alternatives entries, constant or uniform rolls, random-chance conditions; unknown items are left out. */
    private static LootTable lootTable(JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "";
        LootTable table = new LootTable(type.equals("minecraft:chest") ? LootContextParamSets.CHEST
                : type.equals("minecraft:entity") ? LootContextParamSets.ENTITY : LootContextParamSets.ALL_PARAMS);
        if (!json.has("pools")) return table;
        for (JsonElement element : json.getAsJsonArray("pools")) {
            JsonObject poolJson = element.getAsJsonObject();
            // Missing rolls default to a constant 1, and bonus_rolls and pool functions are not
            // read, unlike the game's pool format.
            LootPool.Builder pool = LootPool.lootPool().setRolls(number(poolJson.get("rolls")));
            if (poolJson.has("name")) pool.name(poolJson.get("name").getAsString());
            for (JsonElement entry : poolJson.getAsJsonArray("entries")) {
                LootPoolEntryContainer.Builder built = entry(entry.getAsJsonObject());
                if (built != null) pool.add(built);
            }
            if (poolJson.has("conditions")) {
                for (JsonElement condition : poolJson.getAsJsonArray("conditions")) {
                    JsonObject conditionJson = condition.getAsJsonObject();
                    // Only random_chance pool conditions are kept; any other condition is ignored,
                    // so the pool rolls as if it had none.
                    if (conditionJson.get("condition").getAsString().equals("minecraft:random_chance")) {
                        pool.when(LootItemRandomChanceCondition.randomChance(conditionJson.get("chance").getAsFloat()));
                    }
                }
            }
            table.addPool(pool.build());
        }
        return table;
    }

    /** An item entry (weight; match_tool conditions on the tool's enchantments), an item tag entry or alternatives of such; other kinds are left out. */
    private static LootPoolEntryContainer.Builder entry(JsonObject json) {
        // Loot table, empty, group, sequence and dynamic entries give null and are left out.
        // Functions on item entries are not read, unlike the game's entry format.
        if (json.get("type").getAsString().equals("minecraft:tag")) return () -> tagEntry(json);
        if (json.get("type").getAsString().equals("minecraft:alternatives")) {
            AlternativesEntry.Builder alternatives = AlternativesEntry.alternatives();
            for (JsonElement child : json.getAsJsonArray("children")) {
                LootPoolEntryContainer.Builder built = entry(child.getAsJsonObject());
                if (built != null) alternatives.otherwise(built);
            }
            return alternatives;
        }
        Item item = json.get("type").getAsString().equals("minecraft:item") ? item(json.get("name")) : null;
        if (item == null) return null;
        LootItem.Builder builder = LootItem.lootTableItem(item).setWeight(json.has("weight") ? json.get("weight").getAsInt() : 1);
        if (json.has("conditions")) {
            for (JsonElement condition : json.getAsJsonArray("conditions")) {
                JsonObject conditionJson = condition.getAsJsonObject();
                // Only match_tool conditions, and only their enchantments predicate, are read;
                // other entry conditions are ignored.
                if (!conditionJson.get("condition").getAsString().equals("minecraft:match_tool")) continue;
                for (JsonElement enchantment : conditionJson.getAsJsonObject("predicate").getAsJsonArray("enchantments")) {
                    JsonObject enchantmentJson = enchantment.getAsJsonObject();
                    builder.when(MatchTool.toolEnchanted(ResourceLocation.parse(enchantmentJson.get("enchantment").getAsString()),
                            enchantmentJson.getAsJsonObject("levels").get("min").getAsInt()));
                }
            }
        }
        return builder;
    }

    /** An item tag entry with its set_count function, if it has one. */
    private static net.minecraft.world.level.storage.loot.entries.TagEntry tagEntry(JsonObject json) {
        NumberProvider count = null;
        // Of a tag entry's functions only set_count is applied, and the last one wins; other
        // functions are dropped.
        if (json.has("functions")) for (JsonElement function : json.getAsJsonArray("functions")) {
            if (function.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) count = number(function.getAsJsonObject().get("count"));
        }
        return new net.minecraft.world.level.storage.loot.entries.TagEntry(TagKey.create(net.minecraft.core.registries.Registries.ITEM, ResourceLocation.parse(json.get("name").getAsString())),
                json.has("expand") && json.get("expand").getAsBoolean(), count, json.has("weight") ? json.get("weight").getAsInt() : 1);
    }

    private static NumberProvider number(JsonElement json) {
        if (json == null) return ConstantValue.exactly(1.0F);
        if (json.isJsonPrimitive()) return ConstantValue.exactly(json.getAsFloat());
        JsonObject object = json.getAsJsonObject();
        return object.has("min") ? UniformGenerator.between(object.get("min").getAsFloat(), object.get("max").getAsFloat())
                : ConstantValue.exactly(object.get("value").getAsFloat());
    }

    /** The data/ (or, for the client, assets/) folders on the classpath (the mod's resources, the vanilla data of stubs/); the first one on the path wins. */
    private static final class ClassPathPack implements PackResources {
        private final Map<ResourceLocation, URL> files = new TreeMap<>();
        private final PackType type;
        private final String folder;

        ClassPathPack(PackType type) {
            this.type = type;
            this.folder = type == PackType.SERVER_DATA ? "data" : "assets";
            ClassLoader loader = HostData.class.getClassLoader();
            try {
                for (URL url : Collections.list(loader.getResources(folder))) {
                    if (url.getProtocol().equals("jar")) {
                        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                            jar.stream().filter(entry -> !entry.isDirectory()).forEach(entry -> add(entry.getName(), loader));
                        }
                    } else {
                        Path root = Path.of(url.toURI()).getParent();
                        try (Stream<Path> walk = Files.walk(root.resolve(folder))) {
                            walk.filter(Files::isRegularFile).forEach(file -> add(root.relativize(file).toString().replace('\\', '/'), loader));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }

        private void add(String name, ClassLoader loader) {
            String[] parts = name.split("/", 3);
            if (parts.length < 3 || !parts[0].equals(folder)) return;
            ResourceLocation id = ResourceLocation.tryParse(parts[1] + ":" + parts[2]);
            if (id != null && !files.containsKey(id)) files.put(id, loader.getResource(name));
        }

        @Override
        public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
            URL url = type == this.type ? files.get(location) : null;
            return url == null ? null : url::openStream;
        }

        @Override
        public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
            if (type != this.type) return;
            files.forEach((id, url) -> {
                if (id.getNamespace().equals(namespace) && id.getPath().startsWith(path + "/")) output.accept(id, url::openStream);
            });
        }

        @Override
        public Set<String> getNamespaces(PackType type) {
            Set<String> out = new LinkedHashSet<>();
            if (type == this.type) files.keySet().forEach(id -> out.add(id.getNamespace()));
            return out;
        }

        @Override
        public <T> T getMetadataSection(net.minecraft.server.packs.metadata.MetadataSectionSerializer<T> serializer) {
            // Every metadata section is null here, where a real pack reads its pack.mcmeta.
            return null;
        }

        @Override
        public String packId() {
            return "mod_resources";
        }

        @Override
        public void close() {
        }
    }
}
