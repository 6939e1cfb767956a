// Stand-in for NeoForge's and Forge's loot modifier managers and their hook in LootTable.getRandomItems: the global loot
// modifiers that the packs' neoforge: and forge:loot_modifiers/global_loot_modifiers.json lists name, each decoded by the
// codec registered under its type in that loader's registry, applied to each roll.
package standin.host;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class LootModifiers {
    private static final List<IGlobalLootModifier> ACTIVE = new ArrayList<>();
    private static final List<net.minecraftforge.common.loot.IGlobalLootModifier> FORGE = new ArrayList<>();

    private LootModifiers() {
    }

    /** On load and each reload: the listed modifiers, in their order. */
    static void load(ResourceManager manager) {
        ACTIVE.clear();
        FORGE.clear();
        listed(manager, "neoforge", json -> {
            Object codec = RegisterEvent.registryFor(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(ResourceLocation.parse(json.get("type").getAsString()));
            if (codec instanceof MapCodec<?> mapCodec) mapCodec.decode(JsonOps.INSTANCE, json.asMap()).result()
                    .ifPresent(modifier -> ACTIVE.add((IGlobalLootModifier) modifier));
        });
        listed(manager, "forge", json -> {
            Object codec = RegisterEvent.registryFor(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(ResourceLocation.parse(json.get("type").getAsString()));
            if (codec instanceof Codec<?> forgeCodec) forgeCodec.parse(JsonOps.INSTANCE, json).result()
                    .ifPresent(modifier -> FORGE.add((net.minecraftforge.common.loot.IGlobalLootModifier) modifier));
        });
    }

    /**
     * Each modifier file that the loader's lists (<loader>:loot_modifiers/global_loot_modifiers.json) of every pack name,
     * bottom pack first, "replace" dropping those before.
     */
    private static void listed(ResourceManager manager, String loader, Consumer<JsonObject> modifier) {
        ResourceLocation list = ResourceLocation.fromNamespaceAndPath(loader, "loot_modifiers/global_loot_modifiers.json");
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        manager.listPacks().forEach(pack -> {
            var file = pack.getResource(PackType.SERVER_DATA, list);
            if (file == null) return;
            JsonObject json = HostData.read(new Resource(pack, file));
            if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
            for (JsonElement entry : json.getAsJsonArray("entries")) ids.add(ResourceLocation.parse(entry.getAsString()));
        });
        for (ResourceLocation id : ids)
            manager.getResource(id.withPrefix("loot_modifiers/").withSuffix(".json")).ifPresent(file -> modifier.accept(HostData.read(file)));
    }

    /** The roll after each modifier, as NeoForge's CommonHooks.modifyLoot (and Forge's ForgeHooks.modifyLoot) hands it back from getRandomItems. */
    public static ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : ACTIVE) loot = modifier.apply(loot, context);
        for (net.minecraftforge.common.loot.IGlobalLootModifier modifier : FORGE) loot = modifier.apply(loot, context);
        return loot;
    }
}
