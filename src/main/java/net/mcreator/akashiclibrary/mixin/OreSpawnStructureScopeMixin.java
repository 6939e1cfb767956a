/*
 * Stops OreSpawn structures from starting outside allowed dimensions. It cancels
 * ChunkGenerator.tryGenerateStructure at its start and returns false. The level is read from the
 * StructureManager through an accessor. Blocking happens only when the structure entry has a
 * registry key in the orespawn namespace and that level's dimension is not allowed.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.orespawn.OreSpawnScope;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkGenerator.class)
public abstract class OreSpawnStructureScopeMixin {
	@Inject(method = "tryGenerateStructure", at = @At("HEAD"), cancellable = true)
	private void scope(StructureSet.StructureSelectionEntry entry, StructureManager manager, RegistryAccess registries,
					   RandomState random, StructureTemplateManager templates, long seed, ChunkAccess chunk, ChunkPos pos,
					   SectionPos section, CallbackInfoReturnable<Boolean> cir) {
		LevelAccessor level = ((LibraryStructureManagerAccessor) manager).akashic$getLevel();
		// Levels that are not a ServerLevelAccessor, and structures held without a key, fall
		// through to orElse(false) or fail the instanceof check. Generation then continues as
		// normal.
		if (level instanceof ServerLevelAccessor server
				&& entry.structure().unwrapKey()
				.map(k -> OreSpawnScope.blocked(k.location().getNamespace(), server.getLevel().dimension().location().toString()))
				.orElse(false))
			cir.setReturnValue(false);
	}
}
