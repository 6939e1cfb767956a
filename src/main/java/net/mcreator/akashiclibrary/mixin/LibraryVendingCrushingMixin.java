/*
 * Adjusts the crushing wheel controller. A recipe from CreateRecycling takes priority over the
 * controller's own recipe lookup. An input that LibraryCollectionLock reports as locked is moved
 * out of slot 0 into slot 1 instead of being processed.
 */
package net.mcreator.akashiclibrary.mixin;

import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.Optional;

import net.mcreator.akashiclibrary.enhancement.recycling.CreateRecycling;
import net.mcreator.akashiclibrary.util.LibraryCollectionLock;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.wrapper.RecipeWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CrushingWheelControllerBlockEntity.class, remap = false)
public abstract class LibraryVendingCrushingMixin {
    @Shadow public ProcessingInventory inventory;

    @Inject(method = "findRecipe", at = @At("HEAD"), cancellable = true)
    private void akashic$recycling(CallbackInfoReturnable<Optional<ProcessingRecipe<RecipeWrapper>>> ci) {
        CrushingWheelControllerBlockEntity self = (CrushingWheelControllerBlockEntity) (Object) this;
        // When CreateRecycling.recipe finds nothing for slot 0, no return value is set and
        // findRecipe continues with its own lookup.
        CreateRecycling.recipe(self.m_58904_(), inventory.getStackInSlot(0))
                .ifPresent(recipe -> {
                    Optional<ProcessingRecipe<RecipeWrapper>> typed = Optional.of(recipe);
                    ci.setReturnValue(typed);
                });
    }

    @Inject(method = "applyRecipe", at = @At("HEAD"), cancellable = true)
    private void akashic$locked(CallbackInfo ci) {
        ItemStack input = inventory.getStackInSlot(0);
        if (!LibraryCollectionLock.isLocked(input)) return;
        // m_41777_ of the input is taken before inventory.clear(), and the result is stored in
        // slot 1 with slot 0 left empty. Cancelling then skips the recipe for this locked stack.
        ItemStack retained = input.m_41777_();
        inventory.clear();
        inventory.setStackInSlot(1, retained);
        ci.cancel();
    }
}
