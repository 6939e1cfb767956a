/*
 * Pure numbers behind enhancement: per-kind chance ranges, effect definitions, how the gold cost
 * grows, and how applied materials add up to per-effect totals, which EnhancementData.preview then
 * stores. A proc effect gets a chance that grows with how many of its eligible materials are
 * applied. A stat effect gets a flat amount for each material. Apart from catalog lookups, nothing
 * here touches items or registries.
 */
package net.mcreator.akashiclibrary.enhancement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class EnhancementMath {
	/**
	 * initial is the chance when one material is applied, and cap is the chance when every
	 * eligible material is applied.
	 */
	public enum Kind {
		MELEE(0.30D, 0.70D),
		GUN(0.05D, 0.30D),
		BOOK(0.15D, 0.50D);

		public final double initial;
		public final double cap;

		Kind(double initial, double cap) {
			this.initial = initial;
			this.cap = cap;
		}
	}

	/**
	 * proc marks chance-based effects, whose value is a probability and whose draftAmount is 0.
	 * For stat effects, draftAmount is the gain per material, and a "%" unit makes format scale
	 * the value by 100.
	 */
	public enum Effect {
		DAMAGE("추가 피해", false, 2D, ""),
		FIRE("화염 추가 피해", false, 2D, ""),
		COLD("냉기 추가 피해", false, 2D, ""),
		CRIT_CHANCE("치명타 확률", false, 0.02D, "%"),
		CRIT_DAMAGE("치명타 피해", false, 0.05D, "%"),
		PENETRATION("관통", false, 1D, ""),
		LIFESTEAL("흡혈", false, 0.01D, "%"),
		ATTACK_SPEED("공격 속도", false, 0.03D, "%"),
		REACH("근접 사거리", false, 0.1D, "블록"),
		MAX_MANA("최대 마나", false, 20D, ""),
		MANA_REGEN("마나 재생", false, 0.05D, "%"),
		CAST_TIME("시전 시간 감소", false, 0.02D, "%"),
		COOLDOWN("쿨다운 감소", false, 0.02D, "%"),
		KNOCKBACK("넉백", false, 0.1D, ""),
		SLOW("둔화", true, 0D, ""),
		LIGHTNING("연쇄 번개", true, 0D, ""),
		ECHO("메아리 타격", true, 0D, ""),
		BLEED("출혈", true, 0D, ""),
		GRIEVOUS("회복 방해", true, 0D, ""),
		ARMOR_BREAK("방어 약화", true, 0D, ""),
		POISON("중독", true, 0D, ""),
		WEAKNESS("대상 약화", true, 0D, ""),
		GLOW("발광", true, 0D, ""),
		BLIND("실명", true, 0D, ""),
		SHOCKWAVE("충격파", true, 0D, ""),
		RADIATION("방사선 지속 피해", true, 0D, ""),
		WITHER("위더", true, 0D, ""), ANNIHILATION("소멸 타격", true, 0D, ""),
		AMMO_SAVE("탄약 절약", true, 0D, "");

		public final String label;
		public final String unit;
		public final boolean proc;
		public final double draftAmount;

		Effect(String label, boolean proc, double draftAmount, String unit) {
			this.label = label;
			this.proc = proc;
			this.draftAmount = draftAmount;
			this.unit = unit;
		}
	}

	public record Total(Effect effect, int applied, int eligible, double value) {}

	/**
	 * A zero cost or a non-positive required count is never affordable, even with enough gold and
	 * materials.
	 */
	public static boolean canAfford(long gold, long cost, int count, int required) {
		return cost > 0L && gold >= cost && required > 0 && count >= required;
	}

	/**
	 * Starts at 100 and grows by half each step, rounded up: 0 gives 100, 1 gives 150, 2 gives
	 * 225, 3 gives 338. The result stops at Long.MAX_VALUE instead of overflowing.
	 */
	public static long cost(int applied) {
		if (applied < 0) throw new IllegalArgumentException("Negative material count");
		long result = 100L;
		for (int index = 0; index < applied; index++) {
			long growth = result / 2L + result % 2L;
			if (result > Long.MAX_VALUE - growth) return Long.MAX_VALUE;
			result += growth;
		}
		return result;
	}

	/**
	 * Straight-line interpolation from initial to cap. For BOOK with 5 eligible and 3 applied:
	 * 0.15 + 0.35 * 2 / 4 = 0.325. An applied count above eligible is clamped to cap. A single
	 * eligible material gives initial.
	 */
	public static double probability(Kind kind, int applied, int eligible) {
		if (applied <= 0 || eligible <= 0) return 0D;
		if (eligible == 1) return kind.initial;
		int successes = Math.min(applied, eligible);
		return kind.initial + (kind.cap - kind.initial) * (successes - 1D) / (eligible - 1D);
	}

	/**
	 * eligible counts the active catalog materials per effect for this kind. applied counts the
	 * unique applied ids that are both known and active. Only effects with at least one applied
	 * material appear, in enum order because of the EnumMap.
	 */
	public static List<Total> totals(Kind kind, Collection<String> appliedIds, Set<String> activeIds) {
		EnumMap<Effect, Integer> eligible = new EnumMap<>(Effect.class);
		EnumMap<Effect, Integer> applied = new EnumMap<>(Effect.class);
		for (EnhancementCatalog.Material material : EnhancementCatalog.MATERIALS) {
			if (activeIds.contains(material.id())) eligible.merge(material.effect(kind), 1, Integer::sum);
		}
		for (String id : new LinkedHashSet<>(appliedIds)) {
			EnhancementCatalog.Material material = EnhancementCatalog.BY_ID.get(id);
			if (material != null && activeIds.contains(id)) applied.merge(material.effect(kind), 1, Integer::sum);
		}
		List<Total> result = new ArrayList<>();
		for (Map.Entry<Effect, Integer> entry : applied.entrySet()) {
			Effect effect = entry.getKey();
			int count = entry.getValue();
			int max = eligible.getOrDefault(effect, 0);
			result.add(new Total(effect, count, max, effect.proc
					? probability(kind, count, max)
					: count * effect.draftAmount));
		}
		return List.copyOf(result);
	}

	public static String format(Effect effect, double value) {
		double display = effect.proc || effect.unit.equals("%") ? value * 100D : value;
		// Uses two decimals, then strips trailing zeros and a trailing dot: 5.00 becomes "5" and
		// 2.50 becomes "2.5". Proc values get no plus sign and always end in "%".
		String number = String.format(Locale.ROOT, "%.2f", display).replaceAll("0+$", "").replaceAll("\\.$", "");
		return (effect.proc ? "" : "+") + number + (effect.proc ? "%" : effect.unit);
	}

	private EnhancementMath() {}
}
