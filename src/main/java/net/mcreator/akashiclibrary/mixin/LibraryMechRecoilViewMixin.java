/*
 * Changes which item the gun library's recoil and movement-FOV camera code reads as the player's
 * main-hand item. The same precedence as the keeping-gun camera wrapper applies: gambler first,
 * then a mounted mech gun, then the real hand item.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.tacz.guns.client.event.CameraSetupEvent;

import net.mcreator.akashiclibrary.client.gambler.GamblerClient;
import net.mcreator.akashiclibrary.client.mech.SteamMechGunView;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = CameraSetupEvent.class, remap = false)
public abstract class LibraryMechRecoilViewMixin {
    /**
     * The outer class is not remapped, but the LocalPlayer target is a game method, so the inner
     * at sets remap=true to resolve it.
     */
    @WrapOperation(method = {"initialCameraRecoil", "onComputeMovementFov"}, remap = false,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;getMainHandItem()Lnet/minecraft/world/item/ItemStack;", remap = true))
    private static ItemStack akashic$installedGunCamera(LocalPlayer player,
                                                             Operation<ItemStack> original) {
        // This check takes the player as an argument, whereas the keeping-gun wrapper uses the
        // local-player check with no argument.
        if (GamblerClient.active(player)) return ItemStack.f_41583_;
        return SteamMechGunView.mounted() ? SteamMechGunView.presentedGun() : original.call(player);
    }
}
