/*
 * Hides EMC tooltip lines on the client unless a shared EmcVisibilityState reports them visible.
 * Server messages arrive through receive, which hands the sender connection, the current
 * listener's m_104910_ value, the owner and the unlock flag to that state. Each tooltip event then
 * calls hidden, which checks the state against the listener value and the local player's m_20148_,
 * and strips the matching lines. Logging out clears the state.
 */
package net.mcreator.akashiclibrary.client.emc;

import java.util.UUID;

import net.mcreator.akashiclibrary.integration.emc.EmcTooltipRules;
import net.mcreator.akashiclibrary.integration.emc.EmcVisibilityState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class ClientEmcVisibility {
    /**
     * One state object serves every static method here and persists across tooltips until logout
     * clears it.
     */
    private static final EmcVisibilityState STATE = new EmcVisibilityState();

    public static void receive(Connection source, UUID owner, boolean unlocked) {
        ClientPacketListener listener = Minecraft.m_91087_().m_91403_();
        STATE.accept(source, listener == null ? null : listener.m_104910_(), owner, unlocked);
    }

    public static boolean hidden() {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientPacketListener listener = minecraft.m_91403_();
        // Either argument is null when there is no listener or no local player; the state object
        // decides what visibility that gives.
        return !STATE.visible(listener == null ? null : listener.m_104910_(), minecraft.f_91074_ == null ? null : minecraft.f_91074_.m_20148_());
    }

    /**
     * LOWEST priority runs this after listeners of higher priority, so EMC lines they added are
     * already in the list and can be removed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void tooltip(ItemTooltipEvent event) {
        if (hidden()) event.getToolTip().removeIf(EmcTooltipRules::isEmcLine);
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        STATE.clear();
    }

    private ClientEmcVisibility() {}
}
