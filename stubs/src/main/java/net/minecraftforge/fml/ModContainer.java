// Stand-in for Forge's net.minecraftforge.fml.ModContainer: a view of NeoForge's container.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
    private final net.neoforged.fml.ModContainer container;

    public ModContainer(net.neoforged.fml.ModContainer container) {
        this.container = container;
    }

    public String getModId() {
        return container.getModId();
    }

    public IModInfo getModInfo() {
        return container.getModInfo();
    }
}
