// Stand-in for Forge's net.minecraftforge.fml.loading.moddiscovery.ModFileInfo.
package net.minecraftforge.fml.loading.moddiscovery;

public class ModFileInfo {
    private final String modId;

    public ModFileInfo(String modId) {
        this.modId = modId;
    }

    /**
     * Gives the mod id. Forge gives the module name of the mod's file instead.
     */
    public String moduleName() {
        return modId;
    }
}
