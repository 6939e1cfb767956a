/*
 * After EntityVoidWorm records the UUID of the worm it split from, passes the new worm and that
 * UUID to LibraryVoidWormHealth.inherit; @Pseudo lets the target be named by string.
 */
package net.mcreator.akashiclibrary.mixin;

import java.util.UUID;

import net.mcreator.akashiclibrary.monster.LibraryVoidWormHealth;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo @Mixin(targets = "com.github.alexthe666.alexsmobs.entity.EntityVoidWorm", remap = false)
public abstract class LibraryVoidWormSplitMixin {
    @Inject(method = "setSplitFromUuid", at = @At("TAIL"), remap = false)
    private void akashic$inherit(UUID parent, CallbackInfo ci) {
        // TAIL runs once setSplitFromUuid's body has finished; a null parent is skipped.
        if (parent != null) LibraryVoidWormHealth.inherit((Mob) (Object) this, parent);
    }
}
