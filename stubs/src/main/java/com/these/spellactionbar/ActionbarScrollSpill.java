// Stand-in for Spell Action Bar's com.these.spellactionbar.ActionbarScrollSpill: mixin target only.
package com.these.spellactionbar;

import net.minecraft.server.level.ServerPlayer;

public class ActionbarScrollSpill {
    /** Brings the scrolls on the player's bar back in line with his inventory: the bar holds no scrolls here. */
    public static void reconcile(ServerPlayer player) {
    }
}
