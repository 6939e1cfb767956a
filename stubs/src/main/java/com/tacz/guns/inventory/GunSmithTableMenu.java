// Stand-in for TACZ's com.tacz.guns.inventory.GunSmithTableMenu: called members only.
package com.tacz.guns.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class GunSmithTableMenu {
    private final ResourceLocation blockId;

    public GunSmithTableMenu(ResourceLocation blockId) {
        this.blockId = blockId;
    }

    /** Crafts the recipe at this table for the player: no recipe of the table is crafted here. */
    public void doCraft(ResourceLocation recipeId, Player player) {
    }

    public ResourceLocation getBlockId() {
        return blockId;
    }
}
