// Stand-in for OreSpawn's danger.orespawn.loot.AddItemsLootModifier (orespawn:add_items): the global loot modifier of
// OreSpawn's data that adds one OreSpawn ruby (orespawn:ruby) to each chest's roll. With OreSpawn's registration of it:
// its codec, the ruby, and OreSpawn's data (the modifier, and NeoForge's global list naming it) served as OreSpawn's own
// data pack, as the mod's jar serves it.
package danger.orespawn.loot;

import java.util.Map;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import standin.host.ModDataPack;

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
        ModDataPack.add(modBus, "orespawn", "OreSpawn", DATA);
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
}
