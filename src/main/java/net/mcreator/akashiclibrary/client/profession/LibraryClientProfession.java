/*
 * Holds the client's copy of the player's profession and cooldown in static fields that set()
 * overwrites and the getters read back. set() also writes the burst end tick and the infinite-ammo
 * flag into the local player's persistent data; with no player loaded those two are dropped.
 */
package net.mcreator.akashiclibrary.client.profession;

import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class LibraryClientProfession {
	private static LibraryProfessionSystem.Profession profession = LibraryProfessionSystem.Profession.NONE;
	private static int cooldown;

	private LibraryClientProfession() {
	}

	public static LibraryProfessionSystem.Profession get() {
		return profession;
	}

	public static int getCooldown() {
		return cooldown;
	}

	public static void set(String id, int ticks, boolean infiniteAmmo, int burstTicks) {
		profession = LibraryProfessionSystem.Profession.parse(id);
		cooldown = Math.max(0, ticks);
		// The burst end is an absolute tick: with tickCount 1000 and burstTicks 60 the stored
		// value is 1060, and a negative burstTicks counts as 0.
		LocalPlayer burstPlayer = Minecraft.getInstance().player;
		if (burstPlayer != null)
			burstPlayer.getPersistentData().putInt("akashic_full_burst_until", burstPlayer.tickCount + Math.max(0, burstTicks));
		LocalPlayer player = Minecraft.getInstance().player;
		if (player != null)
			player.getPersistentData().putBoolean("akashic_infinite_ammo", infiniteAmmo);
	}
}
