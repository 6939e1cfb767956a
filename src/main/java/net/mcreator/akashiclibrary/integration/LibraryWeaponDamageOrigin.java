package net.mcreator.akashiclibrary.integration;

import net.minecraft.world.item.ItemStack;

/** Exposes the weapon stack a damage origin was created with. */
public interface LibraryWeaponDamageOrigin {
	ItemStack akashic$usedWeapon();
}
