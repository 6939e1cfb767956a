// Stand-in for Forge's net.minecraftforge.fml.ModList: reads the same loaded-mod set as NeoForge's ModList.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModInfo;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return net.neoforged.fml.ModList.get().isLoaded(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return net.neoforged.fml.ModList.get().getModContainerById(modId).map(ModContainer::new);
    }

    public List<IModInfo> getMods() {
        return List.copyOf(net.neoforged.fml.ModList.get().getMods());
    }
}
