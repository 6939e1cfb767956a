// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.Apotheosis: called members only.
package dev.shadowsoffire.apotheosis;

public final class Apotheosis {
    public static boolean enableAdventure = true;

    private Apotheosis() {
    }
}
