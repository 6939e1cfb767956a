package net.mcreator.akashiclibrary.mech;

/** Marks whether a nuclear explosion was caused by artillery. */
public interface LibraryNuclearExplosionOwnership {
	/**
	 * True when the explosion has been flagged as artillery-caused through the setter.
	 */
	boolean akashic$isArtillery();

	void akashic$setArtillery(boolean artillery);
}
