/*
 * Exposes setters for six float fields of NucleeperEntity, so other code can write them directly.
 * The fields are closeProgress, explodeProgress and sirenAngle, each with its prev counterpart.
 */
package net.mcreator.akashiclibrary.mixin;

import com.github.alexmodguy.alexscaves.server.entity.living.NucleeperEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(value = NucleeperEntity.class, remap = false)
public interface LibraryFlyingNucleeperAccess {
	/**
	 * Each accessor is a void method taking one float, so it writes the named field rather than
	 * reading it.
	 */
	@Accessor("closeProgress") void akashic$close(float value);
	@Accessor("prevCloseProgress") void akashic$previousClose(float value);
	@Accessor("explodeProgress") void akashic$explode(float value);
	@Accessor("prevExplodeProgress") void akashic$previousExplode(float value);
	@Accessor("sirenAngle") void akashic$siren(float value);
	@Accessor("prevSirenAngle") void akashic$previousSiren(float value);
}
