// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext: called members only.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private ResourceLocation queriedLootTableId;

    public LootContext(LootParams params, RandomSource random, ResourceLocation queriedLootTableId) {
        this.params = params;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public ServerLevel getLevel() { return params.getLevel(); }
    public ServerLevel m_78952_() { return getLevel(); }

    public RandomSource getRandom() { return random; }
    public RandomSource m_230907_() { return getRandom(); }

    public float getLuck() { return params.getLuck(); }

    public boolean hasParam(LootContextParam<?> param) { return params.hasParam(param); }
    public boolean m_78936_(LootContextParam<?> param) { return hasParam(param); }

    public <T> T getParamOrNull(LootContextParam<T> param) { return params.getParamOrNull(param); }
    public <T> T m_78953_(LootContextParam<T> param) { return getParamOrNull(param); }

    // A table with no id (the empty one of an unknown key) answers Forge's unknown loot table id.
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId == null ? ResourceLocation.fromNamespaceAndPath("forge", "unknown_loot_table") : queriedLootTableId;
    }

    public void setQueriedLootTableId(ResourceLocation id) { this.queriedLootTableId = id; }
}
