// Stand-in for Spell Action Bar's com.these.spellactionbar.network.SpellActionbarNetworking: called members only.
package com.these.spellactionbar.network;

import net.minecraft.server.level.ServerPlayer;
import standin.host.HostLog;

public final class SpellActionbarNetworking {
    public static void syncToPlayer(ServerPlayer player) {
        HostLog.payload("S2C", "spellactionbar:sync");
    }

    private SpellActionbarNetworking() {
    }
}
