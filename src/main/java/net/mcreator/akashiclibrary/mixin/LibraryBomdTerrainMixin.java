/*
 * Cancels another mod's destroyBlocks helper at its start whenever boss terrain protection claims
 * the source entity, so no blocks in the given box are removed.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.terrain.BossTerrainProtection;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.cerbon.bosses_of_mass_destruction.util.VanillaCopiesServer", remap = false)
public abstract class LibraryBomdTerrainMixin {
	@Inject(method = "destroyBlocks", at = @At("HEAD"), cancellable = true, remap = false)
	private static void akashic$blocksOnly(Entity source, AABB area, CallbackInfo ci) {
		// Cancelling at HEAD skips the whole method; when protects returns false, the original
		// code runs unchanged.
		if (BossTerrainProtection.protects(source))
			ci.cancel();
	}
}
