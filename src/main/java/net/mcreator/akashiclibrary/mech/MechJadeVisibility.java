/*
 * True only when transformation is set and a non-null viewer equals the owner.
 */
package net.mcreator.akashiclibrary.mech;

import java.util.UUID;

public final class MechJadeVisibility {
	public static boolean hidden(UUID viewer, UUID owner, boolean transformation) {
		return transformation && viewer != null && viewer.equals(owner);
	}
}
