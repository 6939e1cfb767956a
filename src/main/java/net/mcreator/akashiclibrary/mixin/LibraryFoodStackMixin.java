/*
 * Routes every food-properties lookup on an ItemStack through MealSaturation. It also brackets
 * finishing an item's use with MealSaturation.begin and end.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.food.MealSaturation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.extensions.IForgeItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStack.class)
public abstract class LibraryFoodStackMixin implements IForgeItemStack {
	@Override
	public FoodProperties getFoodProperties(LivingEntity entity) {
		ItemStack stack = (ItemStack) (Object) this;
		// The item's own properties for this stack and entity are computed first and passed to
		// MealSaturation.properties, whose result is what every caller receives.
		return MealSaturation.properties(stack, entity, stack.m_41720_().getFoodProperties(stack, entity));
	}

	@WrapMethod(method = "finishUsingItem")
	private ItemStack akashic$meal(Level level, LivingEntity entity, Operation<ItemStack> original) {
		// The FoodData returned by begin is handed back to end in the finally block, so end runs
		// even when finishing the item throws.
		FoodData previous = MealSaturation.begin((ItemStack) (Object) this, entity);
		try {
			return original.call(level, entity);
		} finally {
			MealSaturation.end(previous);
		}
	}
}
