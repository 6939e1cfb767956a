// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.GemItem: gem and purity kept per stack.
package dev.shadowsoffire.apotheosis.socket.gem;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GemItem extends Item {
    /**
     * Gem and purity live per stack object here, so a copy of the stack has none, unlike
     * Apotheosis, which keeps them in the stack's data components.
     */
    private static final Map<ItemStack, ResourceLocation> GEMS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<ItemStack, Purity> PURITIES = Collections.synchronizedMap(new WeakHashMap<>());

    public GemItem(Item.Properties properties) {
        super(properties);
    }

    public static DynamicHolder<Gem> getGem(ItemStack stack) {
        return GemRegistry.INSTANCE.holder(GEMS.get(stack));
    }

    public static void setGem(ItemStack stack, Gem gem) {
        GEMS.put(stack, GemRegistry.INSTANCE.getKey(gem));
    }

    public static Purity getPurity(ItemStack stack) {
        return PURITIES.getOrDefault(stack, Purity.CRACKED);
    }

    public static void setPurity(ItemStack stack, Purity purity) {
        PURITIES.put(stack, purity);
    }

    public static ItemStack createStack(Gem gem, Purity purity) {
        ItemStack stack = new ItemStack(Apoth.Items.GEM.get());
        setGem(stack, gem);
        setPurity(stack, purity);
        return stack;
    }
}
