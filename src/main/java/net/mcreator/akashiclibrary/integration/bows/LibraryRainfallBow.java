/*
 * Lets a bow item compute its own rainfall charge from the shooter, the bow stack and the use
 * ticks.
 */
package net.mcreator.akashiclibrary.integration.bows;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface LibraryRainfallBow {
	float akashic$rainfallCharge(LivingEntity shooter, ItemStack bow, int useTicks);
}
