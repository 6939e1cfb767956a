// Stand-in for TACZ's com.tacz.guns.client.event.RenderCrosshairEvent: its crosshair handlers on the frame's events (nothing is drawn).
package com.tacz.guns.client.event;

import com.tacz.guns.api.item.IGun;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;

public class RenderCrosshairEvent {
    /** With a gun in hand, TACZ's crosshair takes the vanilla crosshair overlay's place. */
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (event.getOverlay().id().getPath().equals("crosshair") && mc.player != null && IGun.getIGunOrNull(mc.player.getMainHandItem()) != null)
            event.setCanceled(true);
    }

    /** The hit marker's fade runs on the render tick: no marker is drawn here. */
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
    }
}
