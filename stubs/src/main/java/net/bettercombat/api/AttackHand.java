// Stand-in for Better Combat's net.bettercombat.api.AttackHand: called members only.
package net.bettercombat.api;

import net.minecraft.world.item.ItemStack;

public record AttackHand(WeaponAttributes.Attack attack, boolean isOffHand, WeaponAttributes attributes,
        ItemStack itemStack) {
}
