// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.gear.ActionbarVoidSpill: mixin target only.
package com.specs.irons_spellbooks.gear;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;

public class ActionbarVoidSpill {
    /** A server player's tick maintains his bar's slots. */
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.player instanceof ServerPlayer player) voidInaccessible(player);
    }

    /** Empties the bar slots the player can no longer reach: the bar holds none here. */
    public static void voidInaccessible(ServerPlayer player) {
    }
}
