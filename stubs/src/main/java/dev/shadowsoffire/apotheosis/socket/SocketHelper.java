// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.SocketHelper: sockets kept per stack, gems in the stack's data.
package dev.shadowsoffire.apotheosis.socket;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.GemInstance;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class SocketHelper {
    /** The stack data list of socketed gems, each {gem:"<gem id>",purity:"<purity>"}, as /give can write it. */
    public static final String GEMS = "socketed_gems";
    private static final Map<ItemStack, Integer> SOCKETS = Collections.synchronizedMap(new WeakHashMap<>());

    public static int getSockets(ItemStack stack) {
        return SOCKETS.getOrDefault(stack, 0);
    }

    public static void setSockets(ItemStack stack, int sockets) {
        SOCKETS.put(stack, sockets);
    }

    /** The socketed gems, each bound by id to the loaded gems and read for the stack's loot category. */
    public static SocketedGems getGems(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        if (tag == null || !tag.contains(GEMS, Tag.TAG_LIST)) return SocketedGems.EMPTY;
        LootCategory category = LootCategory.forItem(stack);
        List<GemInstance> gems = new ArrayList<>();
        for (Tag entry : tag.getList(GEMS, Tag.TAG_COMPOUND)) {
            CompoundTag gem = (CompoundTag) entry;
            Purity purity = null;
            for (Purity each : Purity.values())
                if (each.name().equals(gem.getString("purity").toUpperCase(Locale.ROOT))) purity = each;
            gems.add(new GemInstance(GemRegistry.INSTANCE.holder(ResourceLocation.tryParse(gem.getString("gem"))), category, purity, ItemStack.EMPTY));
        }
        return new SocketedGems(List.copyOf(gems));
    }

    private SocketHelper() {
    }
}
