/*
 * Cancels Entity.discard for any entity that ArcherPiercing.keepFlying accepts, so that entity
 * stays in the world instead of being removed.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.archer.ArcherPiercing;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class LibraryArcherDiscardMixin {
    /**
     * The check runs at the head of discard for every entity type, so keepFlying alone decides
     * which entities are kept.
     */
    @Inject(method = "discard", at = @At("HEAD"), cancellable = true)
    private void akashic$continueThroughEnemy(CallbackInfo ci) {
        if (ArcherPiercing.keepFlying((Entity) (Object) this)) ci.cancel();
    }
}
