/*
 * Stops structure generation for a chunk when LibraryLostCitySpawnRules.restricted rejects the
 * level being generated. It cancels ChunkGenerator.createStructures at its head and reaches the
 * level through the LibraryStructureManagerAccessor cast. A cancelled call leaves that chunk with
 * none of the structure starts the method would create.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.trial.LibraryLostCitySpawnRules;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGenerator.class)
public abstract class LibraryLostCityStructuresMixin {
    @Inject(method = "createStructures", at = @At("HEAD"), cancellable = true)
    private void akashic$cityOnly(RegistryAccess registries,
                                  ChunkGeneratorStructureState state,
                                  StructureManager structures,
                                  ChunkAccess chunk,
                                  StructureTemplateManager templates,
                                  CallbackInfo ci) {
        // StructureManager holds its level only as a LevelAccessor. That is why the
        // ServerLevelAccessor check below is needed before the level can be passed to the spawn
        // rules.
        LevelAccessor level = ((LibraryStructureManagerAccessor) structures).akashic$getLevel();
        // getLevel yields the backing ServerLevel. Accessors that are not a ServerLevelAccessor
        // leave generation unchanged.
        if (level instanceof ServerLevelAccessor server && LibraryLostCitySpawnRules.restricted(server.getLevel()))
            ci.cancel();
    }
}
