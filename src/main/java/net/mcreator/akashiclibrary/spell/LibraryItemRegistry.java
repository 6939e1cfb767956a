/*
 * Deferred item registry for the akashic_library namespace holding seven items under fixed IDs:
 * four spell scrolls, the exploration stone, the reset scroll and the food journal. Each holder
 * resolves to its item only after the registry is attached to the event bus through register.
 * Adding an item means adding another ITEMS.register holder here.
 */
package net.mcreator.akashiclibrary.spell;

import net.mcreator.akashiclibrary.exploration.ExplorationStoneItem;
import net.mcreator.akashiclibrary.food.FoodJournalItem;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LibraryItemRegistry {
    /**
     * Every holder below registers into this one deferred register.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "akashic_library");
    public static final DeferredHolder<Item, LibraryPushScrollItem> PUSH_SCROLL =
            ITEMS.register("push_scroll", LibraryPushScrollItem::new);
    public static final DeferredHolder<Item, LibraryLeapScrollItem> LEAP_SCROLL =
            ITEMS.register("leap_scroll", LibraryLeapScrollItem::new);
    public static final DeferredHolder<Item, LibraryGroundMagnetScrollItem> GROUND_MAGNET_SCROLL =
            ITEMS.register("ground_magnet_scroll", LibraryGroundMagnetScrollItem::new);
    public static final DeferredHolder<Item, LibraryMagicGuardScrollItem> MAGIC_GUARD_SCROLL =
            ITEMS.register("magic_guard_scroll", LibraryMagicGuardScrollItem::new);
    private LibraryItemRegistry() {}
    public static final DeferredHolder<Item, ExplorationStoneItem> EXPLORATION_STONE =
            ITEMS.register("exploration_stone", ExplorationStoneItem::new);
    public static final DeferredHolder<Item, LibraryResetScrollItem> RESET_SCROLL =
            ITEMS.register("reset_scroll", LibraryResetScrollItem::new);
    public static final DeferredHolder<Item, FoodJournalItem> FOOD_JOURNAL =
            ITEMS.register("food_journal", FoodJournalItem::new);
    /**
     * Must be called with the mod event bus during setup; until then none of the holders above can
     * be resolved.
     */
    public static void register(IEventBus eventBus) { ITEMS.register(eventBus); }
}
