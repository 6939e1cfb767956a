/*
 * Stores the unlock as a single boolean under KEY in a CompoundTag and recognises
 * transmutation-style menus by class name.
 */
package net.mcreator.akashiclibrary.integration.emc;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;

public final class EmcUnlockProgress {
	public static final String KEY = "akashic_library_emc_display_unlocked";
	public static final Set<String> MENUS = Set.of("moze_intel.projecte.gameObjs.container.TransmutationContainer", "dev.miguellopesdel.projectex.gui.ContainerStoneTable", "dev.miguellopesdel.projectex.gui.ContainerArcaneTablet");

	/**
	 * Walks from type up the superclass chain until null, so any subclass of a listed menu also
	 * matches; a null type returns false.
	 */
	public static boolean isTransmutationMenu(Class<?> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass())
			if (MENUS.contains(c.getName()))
				return true;
		return false;
	}

	public static boolean unlocked(CompoundTag data) {
		return data.m_128471_(KEY);
	}

	/**
	 * Returns true only on the false-to-true transition, which the caller uses to show the unlock
	 * message once; later calls leave the tag unchanged and return false.
	 */
	public static boolean unlock(CompoundTag data) {
		if (unlocked(data))
			return false;
		data.m_128379_(KEY, true);
		return true;
	}

	private EmcUnlockProgress() {
	}
}
