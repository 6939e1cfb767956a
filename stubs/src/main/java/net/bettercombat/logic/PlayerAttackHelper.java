// Stand-in for Better Combat's net.bettercombat.logic.PlayerAttackHelper: a weapon's attack range (its weapon attributes'
// attackRange, else the vanilla 3), the server's reach for the attacker's weapon, and the hand swap around an attack.
package net.bettercombat.logic;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class PlayerAttackHelper {
    private static final double VANILLA_RANGE = 3.0;

    private PlayerAttackHelper() {
    }

    public static double getStaticRange(Player player, ItemStack itemStack) {
        WeaponAttributes attributes = WeaponRegistry.getAttributes(itemStack);
        return attributes == null ? VANILLA_RANGE : attributes.attackRange();
    }

    /** The range the client's target search uses. */
    public static double getRangeForItem(Player player, ItemStack itemStack) {
        return getStaticRange(player, itemStack);
    }

    /** The reach the server allows the attacker's weapon. */
    public static double getRangeWithWeapon(Player player, double range) {
        return range;
    }

    /** Runs the attack with the off hand's weapon in the main hand when it is an off-hand attack. */
    public static void swapHandAttributes(Player player, boolean offhand, Runnable attack) {
        if (!offhand) {
            attack.run();
            return;
        }
        ItemStack main = player.getMainHandItem();
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, player.getOffhandItem());
        player.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, main);
        try {
            attack.run();
        } finally {
            player.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, player.getMainHandItem());
            player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, main);
        }
    }
}
