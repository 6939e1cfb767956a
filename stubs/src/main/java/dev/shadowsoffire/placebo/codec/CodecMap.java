// Stand-in for Placebo's dev.shadowsoffire.placebo.codec.CodecMap: codecs of one base type's subtypes by id.
package dev.shadowsoffire.placebo.codec;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class CodecMap<V> {
    private final String name;
    private final Map<ResourceLocation, Codec<? extends V>> codecs = new LinkedHashMap<>();

    public CodecMap(String name) {
        this.name = name;
    }

    public void register(ResourceLocation key, Codec<? extends V> codec) {
        if (codecs.putIfAbsent(key, codec) != null)
            throw new IllegalArgumentException("Duplicate " + name + " codec " + key);
    }

    public Codec<? extends V> getValue(ResourceLocation key) {
        return codecs.get(key);
    }

    public boolean containsKey(ResourceLocation key) {
        return codecs.containsKey(key);
    }

    /** A JSON object decoded by the codec its "type" names; empty when that codec is unknown or the object invalid. */
    @SuppressWarnings("unchecked")
    public Optional<V> decode(JsonElement json) {
        Codec<? extends V> codec = json.isJsonObject() && json.getAsJsonObject().has("type")
                ? codecs.get(ResourceLocation.tryParse(json.getAsJsonObject().get("type").getAsString())) : null;
        return codec == null ? Optional.empty() : codec.parse(JsonOps.INSTANCE, json).result().map(value -> (V) value);
    }
}
