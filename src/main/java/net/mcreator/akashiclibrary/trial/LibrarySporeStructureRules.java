/*
 * Decides structure placement from the structure's namespace and a dimension string. sporeOutside
 * flags Spore structures outside restricted dimensions. blockedStart also blocks every non-Spore
 * structure inside restricted dimensions.
 */
package net.mcreator.akashiclibrary.trial;

import net.minecraft.resources.ResourceLocation;

public final class LibrarySporeStructureRules {
    private LibrarySporeStructureRules() {}

    public static boolean sporeOutside(ResourceLocation structure, String dimension) {
        return structure != null && structure.m_135827_().equals("spore") && !LibraryLostCitySpawnRules.restrictedDimension(dimension);
    }

    // in city dimensions only Spore structures may start, elsewhere Spore structures are blocked
    public static boolean blockedStart(ResourceLocation structure, String dimension) {
        boolean city = LibraryLostCitySpawnRules.restrictedDimension(dimension);
        boolean spore = structure != null && structure.m_135827_().equals("spore");
        // For example, in a restricted dimension a minecraft structure is blocked and a spore one
        // may start. A null structure counts as non-Spore.
        return city ? !spore : spore;
    }
}
