// Stand-in for TACZ's com.tacz.guns.client.event.CameraSetupEvent: its camera handlers look up the kept or held gun on
// the frame's camera events (the gun's camera animations, scope zoom, recoil and FOV change nothing here).
package com.tacz.guns.client.event;

import com.tacz.guns.api.client.other.KeepingItemRenderer;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.item.IGun;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.ViewportEvent;

public class CameraSetupEvent {
    public static void applyLevelCameraAnimation(ViewportEvent.ComputeCameraAngles event) {
        IGun.getIGunOrNull(KeepingItemRenderer.getRenderer().getCurrentItem());
    }

    public static void applyItemInHandCameraAnimation(ViewportEvent.ComputeCameraAngles event) {
        IGun.getIGunOrNull(KeepingItemRenderer.getRenderer().getCurrentItem());
    }

    public static void applyScopeMagnification(ViewportEvent.ComputeFov event) {
        IGun.getIGunOrNull(KeepingItemRenderer.getRenderer().getCurrentItem());
    }

    public static void applyGunModelFovModifying(ViewportEvent.ComputeFov event) {
        IGun.getIGunOrNull(KeepingItemRenderer.getRenderer().getCurrentItem());
    }

    public static void initialCameraRecoil(GunFireEvent event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && event.getShooter() == player) IGun.getIGunOrNull(player.getMainHandItem());
    }

    public static void onComputeMovementFov(ComputeFovModifierEvent event) {
        if (event.getPlayer() instanceof LocalPlayer player) IGun.getIGunOrNull(player.getMainHandItem());
    }
}
