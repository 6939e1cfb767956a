// Stand-in for Simply Bows' net.sweenus.simplybows.util.BowUser: whether a shooter's shots cost no arrow (building freely).
package net.sweenus.simplybows.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BowUser {
    private BowUser() {
    }

    public static boolean hasInfiniteAmmo(LivingEntity user, ItemStack bow, ItemStack arrow) {
        return user instanceof Player player && player.getAbilities().instabuild;
    }
}
