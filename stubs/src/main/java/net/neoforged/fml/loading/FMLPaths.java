// Stand-in for NeoForge's net.neoforged.fml.loading.FMLPaths: folders under the system property akashic.gameDir (default ./run).
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), MODSDIR("mods"), CONFIGDIR("config"), FMLCONFIG("config/fml.toml");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static Path gameDir() {
        // Reads the property on every call, whereas NeoForge fixes these paths once at launch.
        return Paths.get(System.getProperty("akashic.gameDir", "run")).toAbsolutePath().normalize();
    }

    public Path get() {
        return relative.isEmpty() ? gameDir() : gameDir().resolve(relative);
    }

    public Path relative() {
        return Paths.get(relative);
    }
}
