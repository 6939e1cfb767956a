/*
 * When Simply Swords is loaded, adds one extra pool of that mod's non-unique swords to a loot
 * table, drawn with half the given gun chance. The mod's uniqueness test is reached through
 * reflection. The pool name doubles as a marker, so a second inject call on the same table does
 * nothing.
 */
package net.mcreator.akashiclibrary.chest;

import java.lang.reflect.Method;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.fml.ModList;

public final class LibrarySwordChestRewards {
    public static final String POOL = "akashic_library_simplyswords_half_gun";

    private LibrarySwordChestRewards() {}

    /** 以一半的枪械概率加入由 Simply Swords 非唯一剑组成的奖池。 */
    public static void inject(LootTable table, float gunChance) {
        // Non-finite or non-positive chances add nothing.
        if (!ModList.get().isLoaded("simplyswords")
                || table.getPool(POOL) != null || !Float.isFinite(gunChance) || gunChance <= 0) return;
        try {
            // If the class or method cannot be found or invoked, the error is logged and the table
            // is left unchanged, since addPool comes last.
            Method isUnique = Class.forName("net.sweenus.simplyswords.util.ModLootTableModifiers")
                    .getMethod("isLootableUnique", Item.class);
            var pool = LootPool.lootPool().name(POOL).setRolls(ConstantValue.exactly(1))
                    .when(LootItemRandomChanceCondition.randomChance(Math.min(1, gunChance) * 0.5f));
            int added = 0;
            for (Item item : BuiltInRegistries.ITEM) {
                if (!BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("simplyswords")
                        || !(item instanceof SwordItem) || (Boolean) isUnique.invoke(null, item)) continue;
                pool.add(LootItem.lootTableItem(item));
                added++;
            }
            // A pool with no entries is never added.
            if (added > 0) table.addPool(pool.build());
        } catch (ReflectiveOperationException exception) {
            AkashicLibraryMod.LOGGER.error("Could not build Simply Swords chest pool", exception);
        }
    }
}
