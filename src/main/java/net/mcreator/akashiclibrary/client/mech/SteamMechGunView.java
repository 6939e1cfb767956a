/*
 * Presents the gun installed in the mounted steam mech to the TAC gun API on the client and keeps
 * TAC's per-player data in step with it. presentedGun chooses the stack, and tick compares that
 * stack with three static fields (active, reloading, gunId) so that setup, reload effects and
 * teardown run only on transitions. All state is static and shared by every caller. The state is
 * reset when the player is null or when the presented gun goes away.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.client.animation.statemachine.LuaAnimationStateMachine;
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;
import com.tacz.guns.client.gameplay.LocalPlayerDataHolder;
import com.tacz.guns.client.renderer.item.GunItemRendererWrapper;
import com.tacz.guns.client.sound.SoundPlayManager;
import com.tacz.guns.resource.modifier.AttachmentPropertyManager;

import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Client-side bridge that presents the gun installed in the mounted steam mech to TAC. */
public final class SteamMechGunView {
    private static boolean active;
    private static boolean reloading;
    private static ResourceLocation gunId;

    public static ItemStack presentedGun() {
        // No gun is presented in flight, nuclear, work, submarine or tunnel modes.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !(SteamMechRuntime.form(player) instanceof SteamMechEntity mech)
                || mech.flightMode() || mech.nuclearTier() || mech.workMode()
                || mech.submarineMode() || mech.tunnelMode()) return ItemStack.f_41583_;
        return mech.installedGun();
    }

    /**
     * True whenever the player's form is a SteamMechEntity, even in modes where presentedGun
     * yields an empty stack.
     */
    public static boolean mounted() {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        return p != null && SteamMechRuntime.form(p) instanceof SteamMechEntity;
    }

    /** Keeps TAC's client aiming, draw and reload animation/sound state in line with the presented gun. */
    public static void tick(boolean aiming) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            // With no player, all state is cleared so the next gun seen counts as a fresh draw.
            active = reloading = false;
            gunId = null;
            return;
        }
        ItemStack stack = presentedGun();
        IGun gun = IGun.getIGunOrNull(stack);
        LocalPlayerDataHolder local = IClientPlayerGunOperator.fromLocalPlayer(player).getDataHolder();
        IGunOperator common = IGunOperator.fromLivingEntity(player);

        if (gun != null) {
            ResourceLocation id = gun.getGunId(stack);
            // Points TAC's current-gun supplier at presentedGun, so TAC reads the mech's gun
            // rather than the player's held item.
            common.getDataHolder().currentGunItem = SteamMechGunView::presentedGun;
            // Draw setup runs on activation or when the gun id changes, not on every call:
            // swapping guns reposts the attachment event, restarts the draw timestamp and
            // reinitialises the renderer wrapper.
            if (!active || !id.equals(gunId)) {
                AttachmentPropertyManager.postChangeEvent(player, stack);
                local.clientDrawTimestamp = System.currentTimeMillis();
                BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack.m_41720_()).getCustomRenderer();
                if (renderer instanceof GunItemRendererWrapper wrapper) {
                    wrapper.tryInit(stack, player, 0);
                }
            }
            local.clientIsAiming = aiming;
            active = true;
            gunId = id;

            ReloadState.StateType reloadState = common.getSynReloadState().getStateType();
            // The finishing phase counts as not reloading, so the flag drops before the reload
            // fully ends.
            boolean reloadNow = reloadState.isReloading() && !reloadState.isReloadFinishing();
            // The animation and sound fire only on the call where reloading turns true, not while
            // it stays true.
            if (reloadNow && !reloading) {
                TimelessAPI.getGunDisplay(stack).ifPresent(display -> {
                    LuaAnimationStateMachine<GunAnimationStateContext> machine = display.getAnimationStateMachine();
                    if (machine != null) machine.trigger("reload");
                    // The last argument is true only for an empty reload, meaning no round in the
                    // barrel and zero ammo.
                    SoundPlayManager.playReloadSound(player, display, !gun.hasBulletInBarrel(stack) && gun.getCurrentAmmoCount(stack) == 0);
                });
            }
            reloading = reloadNow;
        } else if (active) {
            local.clientIsAiming = false;
            local.clientAimingProgress = 0;
            LocalPlayerDataHolder.oldAimingProgress = 0;
            common.initialData();
            active = reloading = false;
            gunId = null;
        }
    }
}
