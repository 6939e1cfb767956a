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

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }

    private ItemRegistry() {
    }
}
