/*
 * On client setup, installs the supplier LibraryNetwork uses for the local player, so client-bound
 * payload handling can get a player; the class is registered only on the client dist.
 */
package net.mcreator.akashiclibrary.port.network;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientPacketContext {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The lambda reads the field on each call rather than once here, so later values of it are
        // seen.
        LibraryNetwork.clientPlayer = () -> Minecraft.m_91087_().f_91074_;
    }

    private ClientPacketContext() {
    }
}
