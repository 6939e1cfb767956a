/*
 * Marker interface: ParryStagger.start refuses to stagger any mob that implements it.
 */
package net.mcreator.akashiclibrary.combat;

public interface ParryUnstaggerable {
}
