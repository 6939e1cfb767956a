/*
 * Cancels Epic Fight's attack and separate innate-skill input handlers at their start while the
 * local player's mana flight is active; @Pseudo lets it apply only when that class is present.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.spell.LibraryManaFlightRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo @Mixin(targets = "yesman.epicfight.client.events.engine.ControlEngine", remap = false)
public abstract class LibraryManaFlightEpicInputMixin {
    @Inject(method = {"maybeAttack", "handleSeparateWeaponInnateSkill"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$blockAttackInput(CallbackInfo ci) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player the handlers run as usual.
        if (player != null && LibraryManaFlightRuntime.active(player)) ci.cancel();
    }
}
