// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.socket.gem.Purity: called members only.
package dev.shadowsoffire.apotheosis.socket.gem;

import com.mojang.serialization.Codec;

import java.util.Locale;

public enum Purity {
    CRACKED, CHIPPED, FLAWED, NORMAL, FLAWLESS, PERFECT;

    public static final Codec<Purity> CODEC = Codec.STRING.xmap(name -> Purity.valueOf(name.toUpperCase(Locale.ROOT)),
            purity -> purity.name().toLowerCase(Locale.ROOT));
}
