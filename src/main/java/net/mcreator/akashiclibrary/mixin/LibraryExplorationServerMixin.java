/*
 * Calls LibraryExploration.prepare with the server at the start of MinecraftServer.createLevels,
 * so it runs before any level of the world is created.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.exploration.LibraryExploration;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.progress.ChunkProgressListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class LibraryExplorationServerMixin {
    @Inject(method = "createLevels", at = @At("HEAD"))
    private void prepareExploration(ChunkProgressListener listener, CallbackInfo ci) {
        // The double cast through Object lets the mixin class refer to itself as the
        // MinecraftServer it is merged into.
        LibraryExploration.prepare((MinecraftServer) (Object) this);
    }
}
