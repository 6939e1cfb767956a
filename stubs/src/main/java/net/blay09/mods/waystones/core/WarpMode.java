// Stand-in for Waystones' net.blay09.mods.waystones.core.WarpMode: called members only.
package net.blay09.mods.waystones.core;

public enum WarpMode {
    INVENTORY_BUTTON, WARP_SCROLL, BOUND_WARP_SCROLL, WARP_STONE, WAYSTONE_TO_WAYSTONE, SHARESTONE_TO_SHARESTONE,
    WARP_PLATE, PORTSTONE_TO_WAYSTONE, CUSTOM
}
