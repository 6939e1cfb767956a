// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.GemClass: called members only.
package dev.shadowsoffire.apotheosis.socket.gem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.shadowsoffire.apotheosis.loot.LootCategory;

import java.util.List;
import java.util.Set;

/** A bonus's class: its key, and the loot categories (by registry id) whose items take the bonus. */
public record GemClass(String key, Set<LootCategory> types) {
    public static final Codec<GemClass> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("key").forGetter(GemClass::key),
            LootCategory.CODEC.listOf().<Set<LootCategory>>xmap(Set::copyOf, List::copyOf).fieldOf("types").forGetter(GemClass::types)
    ).apply(i, GemClass::new));
}
