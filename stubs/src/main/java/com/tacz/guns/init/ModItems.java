// Stand-in for TACZ's com.tacz.guns.init.ModItems: the gun, the attachment and the gun smith table items, by the ids the mod looks up.
package com.tacz.guns.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "tacz");

    static {
        ITEMS.register("modern_kinetic_gun", com.tacz.guns.item.ModernKineticGunItem::new);
        ITEMS.register("attachment", () -> new Item(new Item.Properties()));
        ITEMS.register("gun_smith_table", () -> new Item(new Item.Properties()));
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        ModBlocks.register(bus);
    }

    private ModItems() {
    }
}
