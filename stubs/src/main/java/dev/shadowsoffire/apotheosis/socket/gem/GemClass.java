// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.GemClass: called members only.
package dev.shadowsoffire.apotheosis.socket.gem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record GemClass(String key) {
    public static final Codec<GemClass> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("key").forGetter(GemClass::key)
    ).apply(i, GemClass::new));
}
