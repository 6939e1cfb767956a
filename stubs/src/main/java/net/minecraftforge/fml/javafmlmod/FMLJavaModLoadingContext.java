// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: the mod bus the host set.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.ForgeBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /** Forge's view of the mod bus held by NeoForge's ModLoadingContext (ModLoadingContext.setModBus). */
    public IEventBus getModEventBus() {
        return ForgeBus.wrap(net.neoforged.fml.ModLoadingContext.modBus());
    }
}
