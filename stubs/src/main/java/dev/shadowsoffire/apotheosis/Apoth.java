// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.Apoth: called members only.
package dev.shadowsoffire.apotheosis;

import com.google.common.base.Suppliers;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.GemItem;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Apoth {
    public static final class BuiltInRegs {
        public static final RegistryRef<LootCategory> LOOT_CATEGORY = new RegistryRef<>(
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("apotheosis", "loot_category")));

        private BuiltInRegs() {
        }
    }

    public static final class Items {
        /**
         * GEM only builds a GemItem on its first get and never enters it in the item registry,
         * unlike Apotheosis, where the gem is a registered item.
         */
        public static final Supplier<GemItem> GEM = Suppliers.memoize(() -> new GemItem(new Item.Properties()));
        private static final net.neoforged.neoforge.registries.DeferredRegister<Item> ITEMS =
                net.neoforged.neoforge.registries.DeferredRegister.create(net.minecraft.core.registries.Registries.ITEM, "apotheosis");
        // The gem dust the shop and its buyback trade, by id.
        public static final Supplier<Item> GEM_DUST = ITEMS.register("gem_dust", () -> new Item(new Item.Properties()));

        public static void register(net.neoforged.bus.api.IEventBus bus) {
            ITEMS.register(bus);
        }

        private Items() {
        }
    }

    /** Names one of the mod's own registries. */
    public record RegistryRef<T>(ResourceKey<Registry<T>> key) {
    }

    private Apoth() {
    }
}
