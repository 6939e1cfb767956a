// Stand-in for the loaders' mod scan: lists the mod's classes from its class folder or jar, without initialising them.
package standin.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Collects the class files under the package from each jar or folder the class loader gives for
 * it, skipping any under a mixin folder, then loads them in name order without initialising them;
 * a class that fails to load is logged and left out.
 */
final class ModClasses {
    /** Every class under the package, mixins left out: only the mixin system loads those. */
    static List<Class<?>> find(String pkg) {
        String folder = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        ClassLoader loader = ModClasses.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources(folder))) {
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().map(entry -> entry.getName()).filter(name -> name.startsWith(folder + "/")).forEach(name -> add(names, name));
                    }
                } else {
                    Path root = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(file -> add(names, folder + "/" + root.relativize(file).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                HostLog.out.println("[load] skipped " + name + ": " + e);
            }
        }
        return classes;
    }

    private static void add(TreeSet<String> names, String file) {
        if (file.endsWith(".class") && !file.contains("/mixin/")) {
            names.add(file.substring(0, file.length() - ".class".length()).replace('/', '.'));
        }
    }

    private ModClasses() {
    }
}
