/*
 * Lets a boss report tether state and supply a reference height; NaN means it has none.
 */
package net.mcreator.akashiclibrary.boss.support;

public interface BossTetherSource {
	boolean tetherActive();

	default double tetherReferenceY() {
		return Double.NaN;
	}
}
