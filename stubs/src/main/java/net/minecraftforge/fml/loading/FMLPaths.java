// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths: the same folders as NeoForge's FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, MODSDIR, CONFIGDIR, FMLCONFIG;

    public Path get() {
        return net.neoforged.fml.loading.FMLPaths.valueOf(name()).get();
    }

    public Path relative() {
        return net.neoforged.fml.loading.FMLPaths.valueOf(name()).relative();
    }
}
