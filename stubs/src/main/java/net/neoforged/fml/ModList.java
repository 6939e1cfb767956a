// Stand-in for NeoForge's net.neoforged.fml.ModList: the set of loaded mods (shared with Forge's ModList).
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModInfo;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {
        // The host, the loaders, the mod, and each mod that stubs/ stands in for, by the id the mod's code checks.
        for (String id : new String[] {"minecraft", "forge", "neoforge", "akashic_library", "irons_spellbooks", "specs_irons_spellbooks",
                "tacz", "create", "chiikawa", "alexscaves", "citadel", "apotheosis", "apothic_attributes", "attributeslib", "placebo",
                "playeranimator", "bettercombat", "waystones", "lootr", "valkyrienskies", "geckolib", "curios", "epicfight",
                "block_factorys_bosses", "bosses_of_mass_destruction", "aquamirae", "mowziesmobs", "iceandfire", "spore", "thalassophobia",
                "crusty_chunks", "orespawn", "alexsmobs", "lycanitesmobs",
                "celestisynth", "graveyard",
                "simplyswords", "soulsweapons", "apotheosis_modern_ragnarok", "too_many_bows", "simplybows",
                "sophisticatedcore", "sophisticatedbackpacks", "ftblibrary", "jade", "tfmg", "projectex"}) {
            add(id);
        }
    }

    public static ModList get() {
        return INSTANCE;
    }

    /** For the host: marks one more mod as loaded. */
    public synchronized ModContainer add(String modId) {
        return mods.computeIfAbsent(modId, ModContainer::new);
    }

    public synchronized boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public synchronized Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public synchronized List<IModInfo> getMods() {
        List<IModInfo> list = new ArrayList<>();
        for (ModContainer container : mods.values()) {
            list.add(container.getModInfo());
        }
        return list;
    }
}
