// Stand-in for NeoForge's net.neoforged.fml.ModContainer: one loaded mod, its bus and configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
    private final String modId;
    private final IModInfo info;
    private final List<ModConfig> configs = new ArrayList<>();
    private IEventBus eventBus;

    public ModContainer(String modId) {
        this.modId = modId;
        this.info = new IModInfo() {
            @Override
            public String getModId() {
                return modId;
            }

            @Override
            public String getDisplayName() {
                // The display name is simply the mod id; NeoForge reads it from the mod's
                // metadata.
                return modId;
            }
        };
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return info;
    }

    public IEventBus getEventBus() {
        // With no bus set, every such container shares the one bus that ModLoadingContext.modBus()
        // creates.
        return eventBus != null ? eventBus : ModLoadingContext.modBus();
    }

    public void setEventBus(IEventBus bus) {
        eventBus = bus;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId, modId + "-" + type.extension() + ".toml"));
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, modId, fileName));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
