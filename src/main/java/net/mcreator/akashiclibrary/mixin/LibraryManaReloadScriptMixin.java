/*
 * While LibraryManaReload reports a paying scope for the script API's shooter,
 * consumeAmmoFromPlayer returns the requested count and its original inventory consumption is
 * skipped.
 */
package net.mcreator.akashiclibrary.mixin;

import com.tacz.guns.item.ModernKineticGunScriptAPI;

import net.mcreator.akashiclibrary.spell.LibraryManaReload;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ModernKineticGunScriptAPI.class, remap = false)
public abstract class LibraryManaReloadScriptMixin {
    /**
     * Shadow of the script API's shooter field; this is the entity whose reload scope is checked.
     */
    @Shadow
    private LivingEntity shooter;

    @Inject(method = "consumeAmmoFromPlayer", at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$manaNotInventory(int requested, CallbackInfoReturnable<Integer> cir) {
        // Negative requests are clamped to 0: for example, -3 yields 0 and 5 yields 5. Outside the
        // scope, the original consumption runs.
        if (LibraryManaReload.payingInScope(shooter))
            cir.setReturnValue(Math.max(0, requested));
    }
}
