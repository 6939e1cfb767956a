/*
 * Hides the local player's own steam mech from Jade's look-at targeting. The ray-tracing check is
 * intercepted and made to report "not a target" when MechJadeVisibility says the mech should be
 * hidden. Because the mixin is marked pseudo, it is simply not applied when Jade is absent.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.mech.MechJadeVisibility;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo @Mixin(targets = "snownee.jade.overlay.RayTracing", remap = false)
public abstract class LibraryMechJadeTargetMixin {
    @Inject(method = "canBeTarget(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)Z",
            at = @At("HEAD"), cancellable = true, remap = false)
    private void akashic$ignoreOwnMech(Entity target, Entity camera, CallbackInfoReturnable<Boolean> ci) {
        // A null local player means there is no world view yet, so the check is left to Jade.
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        // The player's value, the mech's value and the mech's transformation flag decide
        // visibility. Only a true result from hidden replaces Jade's answer.
        if (p != null && target instanceof SteamMechEntity m && MechJadeVisibility.hidden(
                p.m_20148_(), m.m_21805_(), m.isTransformation())) ci.setReturnValue(false);
    }
}
