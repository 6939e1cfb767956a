/*
 * Wraps RadiantArrow.createRadiantExplosion so it runs through LibraryBowStatEffects.withOrigin.
 * The arrow argument is passed along with a callback that performs the original call with the same
 * level and arrow.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.akashiclibrary.integration.bows.LibraryBowStatEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = "net.bandit.many_bows.entity.RadiantArrow", remap = false)
public abstract class LibraryManyBowsRadiantMixin {
	@WrapMethod(method = "createRadiantExplosion", remap = false)
	private void akashic$explosionOrigin(Level level, @Coerce Entity arrow, Operation<Void> original) {
		LibraryBowStatEffects.withOrigin(arrow, () -> { original.call(level, arrow); return null; });
	}
}
