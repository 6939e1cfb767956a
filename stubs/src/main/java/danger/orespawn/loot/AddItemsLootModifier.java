// Stand-in for OreSpawn's danger.orespawn.loot.AddItemsLootModifier (orespawn:add_items): the global loot modifier of
// OreSpawn's data that adds one OreSpawn ruby (orespawn:ruby) to each chest's roll. With OreSpawn's registration of it:
// its codec, the ruby, and OreSpawn's data (the modifier, and NeoForge's global list naming it) served as OreSpawn's own
// data pack, as the mod's jar serves it.
package danger.orespawn.loot;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AddItemsLootModifier extends LootModifier {
    public static final MapCodec<AddItemsLootModifier> CODEC = MapCodec.unit(() -> new AddItemsLootModifier(new LootItemCondition[0]));
    private static final Map<ResourceLocation, String> DATA = Map.of(
            ResourceLocation.parse("neoforge:loot_modifiers/global_loot_modifiers.json"), "{\"replace\": false, \"entries\": [\"orespawn:add_items\"]}",
            ResourceLocation.parse("orespawn:loot_modifiers/add_items.json"), "{\"type\": \"orespawn:add_items\"}");
    private static Item ruby;

    public AddItemsLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    /** OreSpawn's registration: the codec and the ruby on the mod bus, and its data pack among the pack finders. */
    public static void register(IEventBus modBus) {
        DeferredRegister<MapCodec<? extends IGlobalLootModifier>> modifiers = DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "orespawn");
        modifiers.register("add_items", () -> CODEC);
        modifiers.register(modBus);
        ruby = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("orespawn:ruby"), new Item(new Item.Properties()));
        modBus.addListener((AddPackFindersEvent event) -> {
            if (event.getPackType() != PackType.SERVER_DATA) return;
            Pack pack = Pack.m_245429_("mod:orespawn", Component.literal("OreSpawn"), true, Data::new, PackType.SERVER_DATA, Pack.Position.BOTTOM, PackSource.BUILT_IN);
            event.addRepositorySource(consumer -> consumer.accept(pack));
        });
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        if (context.getQueriedLootTableId().getPath().startsWith("chests/")) loot.add(new ItemStack(ruby));
        return loot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    private record Data(String packId) implements PackResources {
        @Override
        public IoSupplier<InputStream> getRootResource(String... elements) {
            return null;
        }

        @Override
        public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
            String json = type == PackType.SERVER_DATA ? DATA.get(location) : null;
            return json == null ? null : () -> new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
            if (type == PackType.SERVER_DATA) DATA.keySet().forEach(id -> {
                if (id.getNamespace().equals(namespace) && id.getPath().startsWith(path + "/")) output.accept(id, getResource(type, id));
            });
        }

        @Override
        public Set<String> getNamespaces(PackType type) {
            return type == PackType.SERVER_DATA ? Set.of("neoforge", "orespawn") : Set.of();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getMetadataSection(MetadataSectionSerializer<T> serializer) {
            return serializer == PackMetadataSection.TYPE ? (T) new PackMetadataSection(Component.literal("OreSpawn"), 15) : null;
        }

        @Override
        public void close() {
        }
    }
}
