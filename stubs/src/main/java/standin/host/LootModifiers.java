// Stand-in for NeoForge's loot modifier manager and its hook in LootTable.getRandomItems: the global loot modifiers that
// the data's neoforge:loot_modifiers/global_loot_modifiers.json lists, each decoded by its registered codec, applied to each roll.
package standin.host;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class LootModifiers {
    private static final List<IGlobalLootModifier> ACTIVE = new ArrayList<>();

    private LootModifiers() {
    }

    /** On load and each reload: the listed modifiers, in their order. */
    static void load(ResourceManager manager) {
        ACTIVE.clear();
        manager.getResource(ResourceLocation.fromNamespaceAndPath("neoforge", "loot_modifiers/global_loot_modifiers.json")).ifPresent(list -> {
            for (JsonElement entry : HostData.read(list).getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(entry.getAsString());
                manager.getResource(id.withPrefix("loot_modifiers/").withSuffix(".json")).ifPresent(file -> {
                    JsonObject json = HostData.read(file);
                    Object codec = RegisterEvent.registryFor(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(ResourceLocation.parse(json.get("type").getAsString()));
                    if (codec instanceof MapCodec<?> mapCodec) mapCodec.decode(JsonOps.INSTANCE, json.asMap()).result()
                            .ifPresent(modifier -> ACTIVE.add((IGlobalLootModifier) modifier));
                });
            }
        });
    }

    /** The roll after each modifier, as NeoForge's CommonHooks.modifyLoot hands it back from getRandomItems. */
    public static ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : ACTIVE) loot = modifier.apply(loot, context);
        return loot;
    }
}
