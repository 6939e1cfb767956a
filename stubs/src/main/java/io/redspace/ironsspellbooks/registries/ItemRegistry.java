// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.registries.ItemRegistry: called members only.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.Scroll;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ItemRegistry {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "irons_spellbooks");

    public static final DeferredHolder<Item, Item> SCROLL = ITEMS.register("scroll", () -> new Scroll());
    // The five inks, looked up by id (the vending machine's scroll row).
    static {
        // The crafting materials the mod's data names.
        for (String ink : new String[]{"common_ink", "uncommon_ink", "rare_ink", "epic_ink", "legendary_ink", "arcane_essence", "blank_rune"})
            ITEMS.register(ink, () -> new Item(new Item.Properties()));
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }

    private ItemRegistry() {
    }
}
