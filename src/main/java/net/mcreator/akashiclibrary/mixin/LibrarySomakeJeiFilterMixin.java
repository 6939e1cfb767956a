/*
 * Replaces the bow/orb recipe filter in a JEI plugin with a check that looks only at the recipe's
 * right-hand input item.
 */
package net.mcreator.akashiclibrary.mixin;

import io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.somakespells.integration.jei.SomakeJeiPlugin", remap = false)
@Pseudo
public abstract class LibrarySomakeJeiFilterMixin {

    /**
     * require 0 lets the game load even when this method is absent. When the method is present,
     * the handler always sets a value, so the original body never runs.
     */
    @Inject(method = "isArcaneAnvilSmallOrbRecipe", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void akashic$inspectInputOnly(ArcaneAnvilJeiRecipe recipe, CallbackInfoReturnable<Boolean> cir) {
        // Casts to the accessor interface to read the right-hand item; no other recipe field is
        // consulted.
        Item input = ((LibraryJeiAnvilInputAccessor) recipe).akashic$getRightItem();
        // A null item gives false. Otherwise the result is true only when the item's registry key
        // path ends with "_upgrade_orb_small".
        cir.setReturnValue(input != null && BuiltInRegistries.f_257033_.m_7981_(input).m_135815_().endsWith("_upgrade_orb_small"));
    }
}
