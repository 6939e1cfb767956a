/*
 * Gives access to MinecraftServer's storageSource field, the LevelStorageAccess for the world save
 * that the server runs.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MinecraftServer.class)
public interface LibraryExplorationStorageAccessor {
    @Accessor("storageSource")
    LevelStorageSource.LevelStorageAccess akashic$storageSource();
}
