// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.adventure.loot.LootRarity: rarities by id.
package dev.shadowsoffire.apotheosis.adventure.loot;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LootRarity {
    private static final Map<String, LootRarity> BY_ID = new ConcurrentHashMap<>();
    public static final Codec<LootRarity> CODEC = Codec.STRING.xmap(LootRarity::byId, LootRarity::id);

    private final String id;

    private LootRarity(String id) {
        this.id = id;
    }

    public static LootRarity byId(String id) {
        return BY_ID.computeIfAbsent(id, LootRarity::new);
    }

    public String id() {
        return id;
    }

    public static <T> Codec<Map<LootRarity, T>> mapCodec(Codec<T> codec) {
        return Codec.unboundedMap(CODEC, codec);
    }

    @Override
    public String toString() {
        return "LootRarity[" + id + "]";
    }
}
