// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: a named capability key.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
