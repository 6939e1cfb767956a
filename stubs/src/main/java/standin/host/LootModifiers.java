// Stand-in for NeoForge's loot modifier manager and its hook in LootTable.getRandomItems: the global loot modifiers that
// the packs' neoforge:loot_modifiers/global_loot_modifiers.json lists name, each decoded by its registered codec, applied to each roll.
package standin.host;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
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

    /** On load and each reload: the modifiers the lists of every pack name (bottom pack first, "replace" drops those before), in their order. */
    static void load(ResourceManager manager) {
        ACTIVE.clear();
        ResourceLocation list = ResourceLocation.fromNamespaceAndPath("neoforge", "loot_modifiers/global_loot_modifiers.json");
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        manager.listPacks().forEach(pack -> {
            var file = pack.getResource(PackType.SERVER_DATA, list);
            if (file == null) return;
            JsonObject json = HostData.read(new Resource(pack, file));
            if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
            for (JsonElement entry : json.getAsJsonArray("entries")) ids.add(ResourceLocation.parse(entry.getAsString()));
        });
        for (ResourceLocation id : ids) {
            manager.getResource(id.withPrefix("loot_modifiers/").withSuffix(".json")).ifPresent(file -> {
                JsonObject json = HostData.read(file);
                Object codec = RegisterEvent.registryFor(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(ResourceLocation.parse(json.get("type").getAsString()));
                if (codec instanceof MapCodec<?> mapCodec) mapCodec.decode(JsonOps.INSTANCE, json.asMap()).result()
                        .ifPresent(modifier -> ACTIVE.add((IGlobalLootModifier) modifier));
            });
        }
    }

    /** The roll after each modifier, as NeoForge's CommonHooks.modifyLoot hands it back from getRandomItems. */
    public static ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : ACTIVE) loot = modifier.apply(loot, context);
        return loot;
    }
}
