// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: config registration for the active mod.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        net.neoforged.fml.ModLoadingContext.get().registerConfig(type.toNeo(), spec);
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        net.neoforged.fml.ModLoadingContext.get().registerConfig(type.toNeo(), spec, fileName);
    }
}
