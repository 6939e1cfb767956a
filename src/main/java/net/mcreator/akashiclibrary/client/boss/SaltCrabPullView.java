/*
 * Hides the block overlay that fills the screen when the camera is inside a block. It does this
 * only while SaltCrabPull reports the player as active; other overlay types are left alone.
 */
package net.mcreator.akashiclibrary.client.boss;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class SaltCrabPullView {
    @SubscribeEvent
    public static void overlay(RenderBlockScreenEffectEvent event) {
        if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.BLOCK && SaltCrabPull.active(event.getPlayer())) event.setCanceled(true);
    }
}
