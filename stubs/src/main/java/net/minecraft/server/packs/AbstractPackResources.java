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
}
