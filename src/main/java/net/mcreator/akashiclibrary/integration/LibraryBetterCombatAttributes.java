/*
 * Builds a new Better Combat WeaponAttributes that keeps the pose, off-hand pose, two_handed flag,
 * category and attacks but uses the given range, raised to at least 0.1; a null input or a
 * non-finite range returns the original as it is.
 */
package net.mcreator.akashiclibrary.integration;

import net.bettercombat.api.WeaponAttributes;

public final class LibraryBetterCombatAttributes {
    private LibraryBetterCombatAttributes() {}

    public static WeaponAttributes withRange(WeaponAttributes original, double range) {
        if (original == null || !Double.isFinite(range)) return original;
        return new WeaponAttributes(Math.max(.1, range), original.pose(), original.offHandPose(),
                original.two_handed(), original.category(), original.attacks());
    }
}
