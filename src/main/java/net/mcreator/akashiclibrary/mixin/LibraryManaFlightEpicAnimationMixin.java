/*
 * Keeps Epic Fight's local player patch from playing attack animations while mana flight is
 * active. @Pseudo lets the mixin apply only when that class exists, and remap = false keeps the
 * names as written.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.spell.LibraryManaFlightRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo @Mixin(targets = "yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch", remap = false)
public abstract class LibraryManaFlightEpicAnimationMixin {
    @Inject(method = "canPlayAttackAnimation", at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$noAttackAnimation(CallbackInfoReturnable<Boolean> ci) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Forcing false at the head skips the rest of the method.
        if (player != null && LibraryManaFlightRuntime.active(player)) ci.setReturnValue(false);
    }
}
