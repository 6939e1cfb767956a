/*
 * Adds the LibraryEpicEntityOrigin interface to the combat library's entity patch, so other hooks
 * can reach the wrapped Minecraft entity through that interface alone. akashic$originalEntity
 * forwards to the shadowed getOriginal.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.LibraryEpicEntityOrigin;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "yesman.epicfight.world.capabilities.entitypatch.EntityPatch", remap = false)
public abstract class LibraryEpicEntityOriginMixin implements LibraryEpicEntityOrigin {
	@Shadow public abstract Entity getOriginal();

	@Override
	public Entity akashic$originalEntity() {
		return getOriginal();
	}

}
