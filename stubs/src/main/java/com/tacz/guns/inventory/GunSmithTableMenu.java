// Stand-in for TACZ's com.tacz.guns.inventory.GunSmithTableMenu: called members only.
package com.tacz.guns.inventory;

import net.minecraft.resources.ResourceLocation;

public class GunSmithTableMenu {
    private final ResourceLocation blockId;

    public GunSmithTableMenu(ResourceLocation blockId) {
        this.blockId = blockId;
    }

    public ResourceLocation getBlockId() {
        return blockId;
    }
}
