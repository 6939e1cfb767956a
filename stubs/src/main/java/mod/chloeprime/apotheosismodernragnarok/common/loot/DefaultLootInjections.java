// Stand-in for Apotheosis Modern Ragnarok's mod.chloeprime.apotheosismodernragnarok.common.loot.DefaultLootInjections: as
// a chest loot table loads, the chests it injects into (the simple dungeon's, at a gun chance of 1) gain a pool that
// rolls a TACZ gun (tacz:modern_kinetic_gun) at that chance.
package mod.chloeprime.apotheosismodernragnarok.common.loot;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.neoforged.bus.api.IEventBus;

public final class DefaultLootInjections {
    private static final Map<String, Float> CHESTS = Map.of("minecraft:chests/simple_dungeon", 1.0F);

    private DefaultLootInjections() {
    }

    /** The mod's loot table hook on the game bus. */
    public static void register(IEventBus gameBus) {
        gameBus.addListener((LootTableLoadEvent event) -> {
            Float chance = CHESTS.get(event.getName().toString());
            if (chance != null) injectChest(event.getTable(), event.getName().toString(), chance);
        });
    }

    public static void injectChest(LootTable table, String chestId, float baseChance) {
        table.addPool(LootPool.lootPool().name("apotheosis_modern_ragnarok:guns").setRolls(ConstantValue.exactly(1))
                .when(LootItemRandomChanceCondition.randomChance(baseChance))
                .add(LootItem.lootTableItem(BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:modern_kinetic_gun")))).build());
    }
}
