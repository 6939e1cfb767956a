// Stand-in for Forge's net.minecraftforge.common.extensions.IForgeItemStack: the members mixins override.
package net.minecraftforge.common.extensions;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public interface IForgeItemStack {
    default FoodProperties getFoodProperties(LivingEntity entity) {
        return null;
    }
}
