/*
 * Pure helpers that CurioApotheosis uses to build modifier paths, compare buff strength and test
 * cooldowns.
 */
package net.mcreator.akashiclibrary.integration.curioapoth;

public final class CurioRules {
    public static String modifierPath(
        String slot, int index, String namespace, String path
    ) {return "curio/" + slot + "/" + index + "/" + namespace + "/" + path;}

    /**
     * Higher chance wins and longer duration breaks ties; when both are equal it returns false, so
     * the kept value stays.
     */
    public static boolean stronger(
        double chance, int duration, double oldChance, int oldDuration
    ) {return chance > oldChance || chance == oldChance && duration > oldDuration;}

    public static boolean canProc(boolean active, long now, long until) {
        return !active && now >= until;
    }

    private CurioRules() {}
}
