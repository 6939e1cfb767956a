// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation: called members only.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString);
    public static final Codec<ResourceLocation> f_135803_ = CODEC;

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path, boolean checked) {
        // Bad input throws IllegalArgumentException here; Minecraft throws its own
        // ResourceLocationException.
        if (!isValidNamespace(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!isValidPath(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String namespace, String path) {
        this(namespace, path, true);
    }

    public ResourceLocation(String location) {
        this(split(location)[0], split(location)[1], true);
    }

    private static String[] split(String location) {
        int i = location.indexOf(':');
        if (i < 0) return new String[]{DEFAULT_NAMESPACE, location};
        String ns = i == 0 ? DEFAULT_NAMESPACE : location.substring(0, i);
        return new String[]{ns, location.substring(i + 1)};
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation(DEFAULT_NAMESPACE, path);
    }

    public static ResourceLocation parse(String location) {
        return new ResourceLocation(location);
    }

    public static ResourceLocation tryParse(String location) {
        if (location == null) return null;
        String[] parts = split(location);
        return isValidNamespace(parts[0]) && isValidPath(parts[1]) ? new ResourceLocation(parts[0], parts[1]) : null;
    }

    public static ResourceLocation m_135820_(String location) {
        return tryParse(location);
    }

    public static ResourceLocation tryBuild(String namespace, String path) {
        return isValidNamespace(namespace) && isValidPath(path) ? new ResourceLocation(namespace, path) : null;
    }

    public static DataResult<ResourceLocation> read(String location) {
        ResourceLocation id = tryParse(location);
        return id != null ? DataResult.success(id) : DataResult.error(() -> "Not a valid resource location: " + location);
    }

    public static boolean isValidNamespace(String namespace) {
        // Null or empty gives false here; Minecraft's check accepts an empty namespace.
        if (namespace == null || namespace.isEmpty()) return false;
        for (int i = 0; i < namespace.length(); i++) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.')) return false;
        }
        return true;
    }

    public static boolean isValidPath(String path) {
        if (path == null) return false;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.')) return false;
        }
        return true;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    public ResourceLocation withPath(String newPath) {
        return new ResourceLocation(namespace, newPath);
    }

    public ResourceLocation withPrefix(String prefix) {
        return withPath(prefix + path);
    }

    public ResourceLocation withSuffix(String suffix) {
        return withPath(path + suffix);
    }

    public String toLanguageKey() {
        return namespace + "." + path;
    }

    public String toLanguageKey(String type) {
        return type + "." + toLanguageKey();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int c = path.compareTo(other.path);
        return c != 0 ? c : namespace.compareTo(other.namespace);
    }
}
