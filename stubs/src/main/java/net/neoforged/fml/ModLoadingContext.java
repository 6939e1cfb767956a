// Stand-in for NeoForge's net.neoforged.fml.ModLoadingContext: the mod being loaded and its mod bus (set by the host).
package net.neoforged.fml;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static IEventBus modBus;
    private ModContainer active;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** The host sets the mod bus before constructing the mod. */
    public static synchronized void setModBus(IEventBus bus) {
        modBus = bus;
    }

    public static synchronized IEventBus modBus() {
        if (modBus == null) {
            modBus = BusBuilder.builder().build();
        }
        return modBus;
    }

    public ModContainer getActiveContainer() {
        // With no active container set, this answers the container for akashic_library, so any
        // config registered then is filed under that id.
        return active != null ? active : ModList.get().add("akashic_library");
    }

    public void setActiveContainer(ModContainer container) {
        active = container;
    }

    public String getActiveNamespace() {
        return getActiveContainer().getModId();
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        getActiveContainer().registerConfig(type, spec);
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        getActiveContainer().registerConfig(type, spec, fileName);
    }
}
