/*
 * Computes enhancement bonuses, per-level costs and which inventory stacks to consume, without
 * touching any game state. plan takes MaterialStack entries and returns a Plan that either lists
 * Consumption entries and the leftover credit or reports insufficient.
 */
package net.mcreator.akashiclibrary.enhancement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Pure level economics: bonuses, level costs and material consumption plans. */
public final class EnhancementProgression {
	public static final double BONUS_PER_LEVEL = 0.01D;

	public record Cost(long gold, long dust, long points) {
	}

	public record MaterialStack(int slot, String id, int count, long points) {
	}

	public record Consumption(int slot, String id, int count) {
	}

	public record Plan(boolean sufficient, long credit, List<Consumption> consumed) {
	}

	public static double bonus(long level) {
		if (level < 0L) {
			throw new IllegalArgumentException("Negative enhancement level");
		}
		// Each level adds one percent: level 25 gives 0.25.
		return level * BONUS_PER_LEVEL;
	}

	public static Cost nextCost(long current) {
		if (current < 0L) {
			throw new IllegalArgumentException("Negative enhancement level");
		}
		// The cost is for reaching level current+1. For example, current 4 gives n=5 and quadratic
		// 25, so gold is 3000, dust is 2 and points are 350. The exact arithmetic throws
		// ArithmeticException on overflow instead of wrapping.
		long n = Math.addExact(current, 1L);
		long quadratic = Math.multiplyExact(n, n);
		return new Cost(
				Math.addExact(500L, Math.multiplyExact(100L, quadratic)),
				Math.addExact(1L, n / 5L),
				Math.addExact(100L, Math.multiplyExact(10L, quadratic)));
	}

	public static Plan plan(long required, long credit, List<MaterialStack> inventory, Set<String> allowed) {
		if (required <= 0L || credit < 0L) {
			throw new IllegalArgumentException("Invalid credit/cost");
		}
		List<MaterialStack> candidates = new ArrayList<>();
		Set<Integer> slots = new HashSet<>();
		for (MaterialStack item : inventory) {
			// Every entry is validated, including ones that are not allowed, so a bad slot fails
			// the whole plan.
			if (item.slot() < 0 || item.count() < 0 || item.points() <= 0L || !slots.add(item.slot())) {
				throw new IllegalArgumentException("Invalid or duplicate material slot");
			}
			if (allowed.contains(item.id()) && item.count() > 0) {
				candidates.add(item);
			}
		}
		// The cheapest points per item are spent first, and slot order breaks ties so the result
		// is deterministic.
		candidates.sort(Comparator.comparingLong(MaterialStack::points).thenComparingInt(MaterialStack::slot));
		long available = credit;
		List<Consumption> consume = new ArrayList<>();
		for (MaterialStack item : candidates) {
			if (available >= required) {
				break;
			}
			long missing = required - available;
			// This is ceiling division; for example, missing 250 with 100 points per item needs 3
			// items, which overshoots by 50.
			long needed = 1L + (missing - 1L) / item.points();
			int take = (int) Math.min(item.count(), needed);
			available = Math.addExact(available, Math.multiplyExact(item.points(), take));
			consume.add(new Consumption(item.slot(), item.id(), take));
		}
		// An insufficient plan returns the original credit and consumes nothing. A sufficient plan
		// keeps any overshoot as the new credit.
		return available < required
				? new Plan(false, credit, List.of())
				: new Plan(true, available - required, List.copyOf(consume));
	}

	private EnhancementProgression() {
	}
}
