// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.Apoth: called members only.
package dev.shadowsoffire.apotheosis;

import com.google.common.base.Suppliers;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.GemItem;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Apoth {
    public static final class BuiltInRegs {
        public static final RegistryRef<LootCategory> LOOT_CATEGORY = new RegistryRef<>(
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("apotheosis", "loot_category")));

        private BuiltInRegs() {
        }
    }

    public static final class Items {
        private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "apotheosis");
        public static final Supplier<GemItem> GEM = Suppliers.memoize(() -> new GemItem(new Item.Properties()));
        // The shop's gem dust buyback names it by id.
        public static final DeferredHolder<Item, Item> GEM_DUST = ITEMS.register("gem_dust", () -> new Item(new Item.Properties()));

        private Items() {
        }
    }

    /** Names one of the mod's own registries. */
    public record RegistryRef<T>(ResourceKey<Registry<T>> key) {
    }

    public static void register(IEventBus bus) {
        Items.ITEMS.register(bus);
    }

    private Apoth() {
    }
}
