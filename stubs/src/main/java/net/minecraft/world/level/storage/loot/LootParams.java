// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootParams: called members only.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final LootContextParamSet paramSet;
    private final float luck;

    LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, LootContextParamSet paramSet, float luck) {
        this.level = level;
        this.params = params;
        this.paramSet = paramSet;
        this.luck = luck;
    }

    public ServerLevel getLevel() { return level; }

    public LootContextParamSet getParamSet() { return paramSet; }

    public float getLuck() { return luck; }

    public boolean hasParam(LootContextParam<?> param) { return params.containsKey(param); }

    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() { return level; }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }
        public <T> Builder m_287286_(LootContextParam<T> param, T value) { return withParameter(param, value); }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) {
            if (value == null) params.remove(param);
            else params.put(param, value);
            return this;
        }
        public <T> Builder m_287289_(LootContextParam<T> param, T value) { return withOptionalParameter(param, value); }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        /**
         * Builds with no check of the parameters against the set, whereas Minecraft's builder
         * throws when a required parameter is missing or one the set does not allow is present.
         */
        public LootParams create(LootContextParamSet set) { return new LootParams(level, new HashMap<>(params), set, luck); }
        public LootParams m_287235_(LootContextParamSet set) { return create(set); }
    }
}
