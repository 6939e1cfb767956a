package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.warium.WariumAttackScope;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Wraps work queued through Warium's deferred-work method with WariumAttackScope.capture so
 * the queued work carries the attack origin.
 */
@Pseudo
@Mixin(targets = "net.mcreator.crustychunks.CrustyChunksMod", remap = false)
public abstract class LibraryWariumDelayedWorkMixin {
    /**
     * require = 1 with allow = 1 fails loading unless exactly one match is found. Only the
     * Runnable is replaced; the int argument passes through unchanged.
     */
    @ModifyVariable(method = "queueServerWork(ILjava/lang/Runnable;)V", at = @At("HEAD"),
            argsOnly = true, ordinal = 0, require = 1, allow = 1, remap = false)
    private static Runnable akashic$carryAttackOrigin(Runnable work) {
        return WariumAttackScope.capture(work);
    }
}
