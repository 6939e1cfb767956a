/*
 * Runs at the start of each StructureStart.placeInChunk call and cancels that call when
 * LibrarySporeStructureRules.sporeOutside accepts the structure's registry id together with a
 * string built from the generating level. The check repeats on every per-chunk call, so each chunk
 * of a multi-chunk structure is judged on its own, and a cancelled call places none of the
 * structure's blocks in that chunk.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.trial.LibrarySporeStructureRules;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips placing a structure in this chunk when LibrarySporeStructureRules reports it as
 * outside the dimension being generated.
 */
@Mixin(StructureStart.class)
public abstract class LibrarySporeStructurePlacementMixin {
    @Inject(method = "placeInChunk", at = @At("HEAD"), cancellable = true)
    private void akashic$cityPlacement(WorldGenLevel level, StructureManager structureManager,
            ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunk,
            CallbackInfo ci) {
        // The cast reaches the target StructureStart, and m_226861_ supplies the Structure whose
        // registry id the rule check needs.
        Structure structure = ((StructureStart) (Object) this).m_226861_();
        ResourceLocation id = level.m_9598_().m_175515_(Registries.f_256944_).m_7981_(structure);
        if (LibrarySporeStructureRules.sporeOutside(id,
                level.m_6018_().m_46472_().m_135782_().toString())) {
            ci.cancel();
        }
    }
}
