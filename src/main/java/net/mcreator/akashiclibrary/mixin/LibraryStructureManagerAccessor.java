/*
 * Exposes StructureManager's level field so LibraryLostCityStructuresMixin can find the level that
 * a chunk's structures are generated for.
 */
package net.mcreator.akashiclibrary.mixin;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureManager.class)
public interface LibraryStructureManagerAccessor {
    @Accessor("level")
    LevelAccessor akashic$getLevel();
}
