// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.adventure.affix.Affix: called and overridden members only.
package dev.shadowsoffire.apotheosis.adventure.affix;

import com.mojang.serialization.Codec;

public abstract class Affix {
    public abstract AffixType getType();

    public abstract Codec<? extends Affix> getCodec();
}
