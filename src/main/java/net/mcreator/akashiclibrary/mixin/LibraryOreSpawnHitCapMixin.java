/*
 * Removes a damage cap in the hurt method of the listed OreSpawn entities. It redirects the first
 * Math.min(float, float) call there to return the incoming value unchanged. Pseudo lets these
 * classes be named without them being present at compile time, and require = 1 demands that the
 * redirect matches.
 */
package net.mcreator.akashiclibrary.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = {
		"danger.orespawn.entity.Godzilla",
		"danger.orespawn.entity.TheKing",
		"danger.orespawn.entity.TheQueen",
		"danger.orespawn.entity.Boyfriend",
		"danger.orespawn.entity.Girlfriend",
		"danger.orespawn.entity.EntityHydrolisc",
		"danger.orespawn.entity.PurplePower",
		"danger.orespawn.entity.VelocityRaptor"
}, remap = false)
public abstract class LibraryOreSpawnHitCapMixin {
	@Redirect(method = "hurt", at = @At(value = "INVOKE", target = "Ljava/lang/Math;min(FF)F", ordinal = 0), remap = false, require = 1)
	private float akashic$uncappedHit(float incoming, float cap) {
		return incoming;
	}
}
