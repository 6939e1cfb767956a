// Stand-in for Forge's net.minecraftforge.fml.loading.LoadingModList: the mods of ModList.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    public ModFileInfo getModFileById(String modId) {
        return net.neoforged.fml.ModList.get().isLoaded(modId) ? new ModFileInfo(modId) : null;
    }
}
