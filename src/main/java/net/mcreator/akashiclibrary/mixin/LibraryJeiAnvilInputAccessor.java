/*
 * Adds a generated getter for the rightItem field of ArcaneAnvilJeiRecipe, which other code
 * reaches by casting a recipe instance to this interface.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe;

import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ArcaneAnvilJeiRecipe.class, remap = false)
public interface LibraryJeiAnvilInputAccessor {
    @Accessor("rightItem") Item akashic$getRightItem();
}
