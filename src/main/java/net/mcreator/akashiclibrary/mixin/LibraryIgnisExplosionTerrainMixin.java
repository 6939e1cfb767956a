/*
 * Stops a Cataclysm explosion class from breaking blocks when BossTerrainProtection protects the
 * value taken from the explosion. At the head of finalizeExplosion, it empties the shadowed toBlow
 * list, so the rest of the method finds no blocks to break. The method itself is not cancelled.
 */
package net.mcreator.akashiclibrary.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.mcreator.akashiclibrary.integration.terrain.BossTerrainProtection;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Explosion;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.util.CustomExplosion.IgnisExplosion", remap = false)
public abstract class LibraryIgnisExplosionTerrainMixin {

	/**
	 * Shadow of the explosion's own block list; the field is final, but the list is still cleared
	 * in place.
	 */
	@Shadow @Final private ObjectArrayList<BlockPos> toBlow;

	@Inject(method = "finalizeExplosion(ID)V", at = @At("HEAD"), remap = false)
	private void akashic$actualBlockList(int particles, double damageMultiplier, CallbackInfo callback) {
		if (BossTerrainProtection.protects(((Explosion) (Object) this).m_253049_())) {
			toBlow.clear();
		}
	}
}
