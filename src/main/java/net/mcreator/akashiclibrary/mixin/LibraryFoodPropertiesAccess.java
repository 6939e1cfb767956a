/*
 * Exposes FoodProperties' effects field, a list pairing an effect supplier with a float, through a
 * getter that returns the field itself.
 */
package net.mcreator.akashiclibrary.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FoodProperties.class)
public interface LibraryFoodPropertiesAccess {
	@Accessor("effects")
	List<Pair<Supplier<MobEffectInstance>, Float>> akashic$effects();
}
