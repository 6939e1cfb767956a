/*
 * Changes which item the gun library's camera effects read from its keeping-item renderer. The
 * gambler state suppresses the effects by supplying the fixed ItemStack constant. A mounted mech
 * gun supplies the mech's presented gun, so camera animation, scope zoom and FOV follow the
 * installed weapon instead of the hand.
 */
package net.mcreator.akashiclibrary.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.tacz.guns.api.client.other.KeepingItemRenderer;
import com.tacz.guns.client.event.CameraSetupEvent;

import net.mcreator.akashiclibrary.client.gambler.GamblerClient;
import net.mcreator.akashiclibrary.client.mech.SteamMechGunView;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = CameraSetupEvent.class, remap = false)
public abstract class LibraryMechKeepingGunMixin {
    /**
     * The same substitution is applied to the four camera methods so their results stay consistent
     * within a frame.
     */
    @WrapOperation(method = {"applyLevelCameraAnimation", "applyItemInHandCameraAnimation",
            "applyScopeMagnification", "applyGunModelFovModifying"}, remap = false,
            at = @At(value = "INVOKE", target = "Lcom/tacz/guns/api/client/other/KeepingItemRenderer;getCurrentItem()Lnet/minecraft/world/item/ItemStack;"))
    private static ItemStack akashic$equipmentView(KeepingItemRenderer renderer,
                                                   Operation<ItemStack> original) {
        // The gambler check comes first, so it wins even when a mech gun is mounted.
        if (GamblerClient.localActive()) return ItemStack.f_41583_;
        // With neither state active, the renderer's own current item is returned unchanged.
        return SteamMechGunView.mounted() ? SteamMechGunView.presentedGun() : original.call(renderer);
    }
}
