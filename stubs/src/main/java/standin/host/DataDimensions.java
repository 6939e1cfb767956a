// Stand-in for the data packs' dimension registry: the dimensions (data/<namespace>/dimension/<name>.json) on the class path.
package standin.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Only data/<namespace>/dimension/<name>.json counts, so a file in a subfolder, which the game's
 * registry loads as <namespace>:<sub>/<name>, is skipped, and the world preset's own dimensions
 * are not added.
 */
public final class DataDimensions {
    public static List<ResourceKey<Level>> find() {
        try {
            List<ResourceKey<Level>> dimensions = new java.util.ArrayList<>();
            for (URL url : Collections.list(DataDimensions.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("jar")) {
                    // The stood-in mods' data (Lost Cities' dimension) comes in the stand-in's jar.
                    try (var jar = ((java.net.JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().map(entry -> entry.getName().split("/")).filter(name -> name.length == 4 && name[0].equals("data")
                                && name[2].equals("dimension") && name[3].endsWith(".json")).forEach(name -> dimensions.add(ResourceKey.create(
                                Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(name[1], name[3].replace(".json", "")))));
                    }
                    continue;
                }
                if (!url.getProtocol().equals("file")) continue;
                try (Stream<Path> files = Files.walk(Path.of(url.toURI()), 3)) {
                    files.filter(file -> file.getNameCount() > 2 && file.getParent().getFileName().toString().equals("dimension") && file.toString().endsWith(".json"))
                            .forEach(file -> dimensions.add(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(
                                    file.getParent().getParent().getFileName().toString(), file.getFileName().toString().replace(".json", "")))));
                }
            }
            return dimensions;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private DataDimensions() {
    }
}
