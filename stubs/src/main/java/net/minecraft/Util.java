// Stand-in for Minecraft's net.minecraft.Util: called members only.
package net.minecraft;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class Util {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Worker-Main");
        t.setDaemon(true);
        return t;
    });

    private Util() {
    }

    public static ExecutorService backgroundExecutor() {
        return BACKGROUND;
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    public static long getEpochMillis() {
        return System.currentTimeMillis();
    }

    public static <T, R> Function<T, R> memoize(Function<T, R> function) {
        Map<T, R> cache = new ConcurrentHashMap<>();
        return key -> cache.computeIfAbsent(key, function);
    }

    public static <T, R> Function<T, R> m_143827_(Function<T, R> function) {
        return memoize(function);
    }

    /**
     * Always UNKNOWN here. Minecraft picks the platform from the os.name property.
     */
    public static OS getPlatform() {
        return OS.UNKNOWN;
    }

    public enum OS {
        LINUX, WINDOWS, OSX, UNKNOWN;

        /**
         * Only prints here. Minecraft's OS launches the platform's own opener.
         */
        public void openFile(File file) {
            System.out.println("[open] " + file);
        }

        public void openUri(String uri) {
            System.out.println("[open] " + uri);
        }
    }
}
