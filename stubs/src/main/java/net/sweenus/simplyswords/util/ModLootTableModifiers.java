// Stand-in for Simply Swords' net.sweenus.simplyswords.util.ModLootTableModifiers: which of its swords are uniques (the
// Watcher claymore), kept out of ordinary loot.
package net.sweenus.simplyswords.util;

import net.minecraft.world.item.Item;
import net.sweenus.simplyswords.item.custom.WatcherSwordItem;

public final class ModLootTableModifiers {
    private ModLootTableModifiers() {
    }

    public static boolean isLootableUnique(Item item) {
        return item instanceof WatcherSwordItem;
    }
}
