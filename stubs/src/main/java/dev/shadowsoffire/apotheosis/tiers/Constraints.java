// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.tiers.Constraints: entries here carry no constraints.
package dev.shadowsoffire.apotheosis.tiers;

import java.util.function.Predicate;

public final class Constraints {
    public static <T> Predicate<T> eval(GenContext context) {
        return entry -> true;
    }

    private Constraints() {
    }
}
