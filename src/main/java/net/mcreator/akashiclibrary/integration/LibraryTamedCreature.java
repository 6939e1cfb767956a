/*
 * Declares one query that implementing objects answer to report whether they are tamed.
 */
package net.mcreator.akashiclibrary.integration;

public interface LibraryTamedCreature {
	boolean akashic$isTamed();
}
