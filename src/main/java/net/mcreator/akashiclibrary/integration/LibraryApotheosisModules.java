/*
 * Returns true only when apotheosis is loaded and Apotheosis.enableAdventure is set; the ModList
 * check comes first.
 */
package net.mcreator.akashiclibrary.integration;

import dev.shadowsoffire.apotheosis.Apotheosis;

import net.minecraftforge.fml.ModList;

public final class LibraryApotheosisModules {
    private LibraryApotheosisModules() {}

    public static boolean adventureEnabled() {
        return ModList.get().isLoaded("apotheosis") && Apotheosis.enableAdventure;
    }
}
