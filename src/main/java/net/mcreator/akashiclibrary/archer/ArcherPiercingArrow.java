/*
 * Per-arrow piercing flag and State that ArcherPiercing reads by casting arrows to this type.
 */
package net.mcreator.akashiclibrary.archer;

public interface ArcherPiercingArrow {
	ArcherPiercing.State akashic$piercingState();

	boolean akashic$isPiercing();

	void akashic$setPiercing(boolean piercing);
}
