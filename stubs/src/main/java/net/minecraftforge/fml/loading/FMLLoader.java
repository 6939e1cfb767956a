// Stand-in for Forge's net.minecraftforge.fml.loading.FMLLoader.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLLoader {
    private static Dist dist = Dist.CLIENT;
    private static final LoadingModList LOADING_MODS = new LoadingModList();

    public static LoadingModList getLoadingModList() {
        return LOADING_MODS;
    }

    public static Dist getDist() {
        return dist;
    }

    public static void setDist(Dist value) {
        dist = value;
    }

    /**
     * Fixed at false in this stub. Forge reports true when running outside a development
     * environment.
     */
    public static boolean isProduction() {
        return false;
    }

    private FMLLoader() {
    }
}
