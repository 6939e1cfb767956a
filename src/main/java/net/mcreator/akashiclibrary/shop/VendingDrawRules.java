package net.mcreator.akashiclibrary.shop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class VendingDrawRules {
	public static final int REEL_END = 24;

	private VendingDrawRules() {
	}

	/** Ease-out reel position, reaching REEL_END after 60 ticks. */
	public static double reelPosition(double ticks) {
		// Clamped to 0–1. For example, 30 ticks gives t 0.5 and position 24 × 0.75 = 18.
		double t = Math.max(0, Math.min(1, ticks / 60.0));
		return REEL_END * (1 - (1 - t) * (1 - t));
	}

	/** Wraps a reel position into the list; -1 at the reel end or for an empty list. */
	public static int reelIndex(int position, int size) {
		if (position == REEL_END || size <= 0) return -1;
		// floorMod keeps negative positions in range. For example, -1 with size 5 gives 4.
		return Math.floorMod(position, size);
	}

	/** Slots below 40 are random, except those in the fourth row of eight. */
	public static boolean random(int index) {
		// Indices 24–31 are fixed slots.
		return index >= 0 && index < 40 && index / 8 != 3;
	}

	/** Distinct non-blank entries of the slot's row of eight for random slots, otherwise of the slot alone. */
	public static List<String> candidates(List<String> visible, int index) {
		if (index < 0 || index >= visible.size() || index >= 40) return List.of();
		// For example, index 10 draws from slots 8–15, cut off at the end of the list.
		int start = random(index) ? index / 8 * 8 : index;
		int end = random(index) ? Math.min(start + 8, visible.size()) : index + 1;
		Set<String> result = new LinkedHashSet<>();
		for (int i = start; i < end; i++) if (!visible.get(i).isBlank()) result.add(visible.get(i));
		return new ArrayList<>(result);
	}

	/** Distinct non-blank entries of the whole collection, in its order. */
	public static List<String> candidates(Collection<String> full) {
		Set<String> result = new LinkedHashSet<>();
		for (String key : full) if (!key.isBlank()) result.add(key);
		return new ArrayList<>(result);
	}
}
