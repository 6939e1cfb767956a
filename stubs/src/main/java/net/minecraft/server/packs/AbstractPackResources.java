// Stand-in for Minecraft's net.minecraft.server.packs.AbstractPackResources: called members only.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    private final String name;
    private final boolean builtin;
    private final PackLocationInfo location;

    protected AbstractPackResources(String name, boolean builtin) {
        this.name = name;
        this.builtin = builtin;
        this.location = null;
    }

    protected AbstractPackResources(PackLocationInfo location) {
        this.name = location.id();
        this.builtin = true;
        this.location = location;
    }

    @Override
    public String packId() {
        return name;
    }

    public PackLocationInfo location() {
        return location;
    }

    @Override
    public boolean isBuiltin() {
        return builtin;
    }

    // A section of the pack's root pack.mcmeta, or null without one.
    @Override
    public <T> T m_5550_(net.minecraft.server.packs.metadata.MetadataSectionSerializer<T> serializer) {
        var mcmeta = getRootResource("pack.mcmeta");
        if (mcmeta == null) return null;
        try (var in = new java.io.InputStreamReader(mcmeta.get(), java.nio.charset.StandardCharsets.UTF_8)) {
            // Only IOException is caught, so malformed JSON throws here. The game's reader logs a
            // parse failure and returns null instead.
            var root = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
            return root.has(serializer.getMetadataSectionName()) ? serializer.fromJson(root.getAsJsonObject(serializer.getMetadataSectionName())) : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
