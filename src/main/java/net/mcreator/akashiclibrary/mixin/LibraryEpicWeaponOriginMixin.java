/*
 * Adds LibraryWeaponDamageOrigin to the combat library's damage source, so other code can ask
 * which item stack dealt the damage; akashic$usedWeapon returns the shadowed getUsedItem result
 * unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.LibraryWeaponDamageOrigin;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "yesman.epicfight.world.damagesource.EpicFightDamageSource", remap = false)
public abstract class LibraryEpicWeaponOriginMixin implements LibraryWeaponDamageOrigin {
	@Shadow public abstract ItemStack getUsedItem();

	@Override
	public ItemStack akashic$usedWeapon() {
		return getUsedItem();
	}
}
