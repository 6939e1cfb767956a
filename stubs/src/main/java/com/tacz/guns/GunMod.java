// Stand-in for TACZ's mod class and the hooks its runtime adds to the game: the held gun's shoot and reload keys,
// each shooter's tick that draws the held gun and feeds a reload, and its client's crosshair and camera handlers.
package com.tacz.guns;

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.client.event.CameraSetupEvent;
import com.tacz.guns.client.event.RenderCrosshairEvent;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.item.ModernKineticGunItem;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.lwjgl.glfw.GLFW;

public final class GunMod {
    private static boolean shootHeld;

    public static void register(IEventBus modBus) {
        ModItems.register(modBus);
        NeoForge.EVENT_BUS.addListener(GunMod::shootKey);
        NeoForge.EVENT_BUS.addListener(GunMod::reloadKey);
        NeoForge.EVENT_BUS.addListener(GunMod::tickShooter);
        NeoForge.EVENT_BUS.addListener(RenderCrosshairEvent::onRenderOverlay);
        NeoForge.EVENT_BUS.addListener(RenderCrosshairEvent::onRenderTick);
        NeoForge.EVENT_BUS.addListener(CameraSetupEvent::applyLevelCameraAnimation);
        NeoForge.EVENT_BUS.addListener(CameraSetupEvent::applyItemInHandCameraAnimation);
        NeoForge.EVENT_BUS.addListener(CameraSetupEvent::applyScopeMagnification);
        NeoForge.EVENT_BUS.addListener(CameraSetupEvent::applyGunModelFovModifying);
        NeoForge.EVENT_BUS.addListener(CameraSetupEvent::initialCameraRecoil);
        NeoForge.EVENT_BUS.addListener(CameraSetupEvent::onComputeMovementFov);
    }

    /** The attack key with a gun in hand: a press shoots once, an automatic gun goes on while it is held. */
    private static void shootKey(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        ItemStack held = mc.player == null ? ItemStack.EMPTY : mc.player.getMainHandItem();
        IGun gun = IGun.getIGunOrNull(held);
        boolean down = mc.screen == null && gun != null && mc.options.keyAttack.isDown();
        if (down && (!shootHeld || gun.getFireMode(held) == FireMode.AUTO)) IClientPlayerGunOperator.fromLocalPlayer(mc.player).shoot();
        shootHeld = down;
    }

    /** The reload key (R) with a gun in hand. */
    private static void reloadKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        if (event.getAction() == GLFW.GLFW_PRESS && event.getKey() == GLFW.GLFW_KEY_R && mc.screen == null && mc.player != null
                && IGun.getIGunOrNull(mc.player.getMainHandItem()) != null) IClientPlayerGunOperator.fromLocalPlayer(mc.player).reload();
    }

    /** The server shooter's tick: the held gun is drawn when none is (as on switching to it), a reload under way is fed. */
    private static void tickShooter(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        IGunOperator operator = IGunOperator.fromLivingEntity(player);
        ShooterDataHolder data = operator.getDataHolder();
        if (data.currentGunItem == null) operator.draw(player::getMainHandItem);
        ItemStack stack = data.currentGunItem.get();
        if (data.reloadStateType.isReloading() && stack.getItem() instanceof ModernKineticGunItem gun)
            data.reloadStateType = gun.tickReload(data, stack, player).getStateType();
    }

    private GunMod() {
    }
}
