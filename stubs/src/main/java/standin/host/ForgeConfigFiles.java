// Stand-in for Forge's config tracker as the loader opens a mod's configs: each registered Forge config spec takes the
// values of its file in the game dir's config/ (TOML: [section] headers, key = value lines), where an admin wrote one.
package standin.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;

final class ForgeConfigFiles {
    private ForgeConfigFiles() {
    }

    static void load(ModContainer container) {
        for (ModConfig config : container.getConfigs()) {
            Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
            if (!(config.getSpec() instanceof ForgeConfigSpec spec) || !Files.isRegularFile(file)) continue;
            try {
                String section = "";
                for (String line : Files.readAllLines(file)) {
                    line = line.replaceAll("#.*", "").trim();
                    if (line.startsWith("[")) section = line.substring(1, line.length() - 1).trim() + ".";
                    else if (line.contains("=")) set(spec.getValues().get(section + line.substring(0, line.indexOf('=')).trim()), line.substring(line.indexOf('=') + 1).trim());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static void set(ForgeConfigSpec.ConfigValue<?> value, String text) {
        if (value instanceof ForgeConfigSpec.BooleanValue b) b.set(Boolean.parseBoolean(text));
        else if (value instanceof ForgeConfigSpec.IntValue i) i.set(Integer.parseInt(text));
        else if (value instanceof ForgeConfigSpec.LongValue l) l.set(Long.parseLong(text));
        else if (value instanceof ForgeConfigSpec.DoubleValue d) d.set(Double.parseDouble(text));
    }
}
