// Stand-in for Forge's net.minecraftforge.common.MinecraftForge: the game bus, the same bus as NeoForge.EVENT_BUS.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.ForgeBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = ForgeBus.wrap(net.neoforged.neoforge.common.NeoForge.EVENT_BUS);

    private MinecraftForge() {
    }
}
