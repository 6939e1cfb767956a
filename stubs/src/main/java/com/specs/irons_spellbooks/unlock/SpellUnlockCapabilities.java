// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.unlock.SpellUnlockCapabilities: called members only.
package com.specs.irons_spellbooks.unlock;

import net.minecraft.world.entity.player.Player;

public final class SpellUnlockCapabilities {
    /** The player's unlock data: the same object the attachment holds. */
    public static SpellUnlockData get(Player player) {
        return player.getData(SpellUnlockAttachments.UNLOCKS.get());
    }

    private SpellUnlockCapabilities() {
    }
}
