// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.unlock.UnlockNetworking: called members only.
package com.specs.irons_spellbooks.unlock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import standin.host.HostLog;

public final class UnlockNetworking {
    /** Sends the player's current unlock state to their client. */
    public static void applyAccessAndSync(ServerPlayer player) {
        SpellUnlockData data = SpellUnlockCapabilities.get(player);
        UnlockPayloads.SyncUnlocksPayload payload = new UnlockPayloads.SyncUnlocksPayload(new HashMap<>(data.getTiers()),
                new HashMap<>(), new HashSet<>(), new HashSet<>(data.getUnlockedSpells()), List.of());
        HostLog.payload("S2C", "specs_irons_spellbooks:sync_unlocks " + payload);
    }

    /** The add-on's handler of a request for a spell's next tier, as its payload handler runs it on the server. */
    private static void lambda$handleUnlockNext$2(IPayloadContext context, UnlockPayloads.UnlockNextTierPayload payload) {
    }

    private UnlockNetworking() {
    }
}
