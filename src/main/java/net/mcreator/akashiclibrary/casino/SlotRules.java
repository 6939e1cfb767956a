/*
 * Defines slot machine configurations as Gson objects, with a bet, a revision, weighted symbols
 * and prize rules keyed by a three-symbol combination. Each rule's chance is kept as integer units
 * out of 10000, which is hundredths of a percent. validate checks a configuration, and migrate
 * derives chances that rules lack. draw maps one roll onto those units and shows any remainder as
 * a losing combination that no rule claims.
 */
package net.mcreator.akashiclibrary.casino;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntUnaryOperator;

public final class SlotRules {
	/**
	 * Migrate sets each triple's chance from weight shares: the BAR triple gets (3/10)^3 = 0.027,
	 * stored as 2.70.
	 */
	public static JsonObject defaults() {
		JsonObject c = new JsonObject();
		c.addProperty("bet", 100);
		c.addProperty("revision", 0);
		JsonArray s = new JsonArray();
		String[] icons = {"7", "BAR", "minecraft:emerald"};
		int[] weights = {1, 3, 6};
		for (int i = 0; i < 3; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("icon", icons[i]);
			o.addProperty("weight", weights[i]);
			s.add(o);
		}
		c.add("symbols", s);

		JsonArray rules = new JsonArray();
		int[] prizes = {10000, 1000, 200};
		for (int i = 0; i < 3; i++) {
			JsonObject r = new JsonObject();
			r.addProperty("a", i);
			r.addProperty("b", i);
			r.addProperty("c", i);
			r.addProperty("gold", prizes[i]);
			r.addProperty("item", "");
			r.addProperty("count", 1);
			rules.add(r);
		}
		c.add("rules", rules);
		migrate(c);
		return c;
	}

	public static int integer(JsonObject o, String k, int min, int max) {
		BigDecimal n = o.get(k).getAsBigDecimal();
		// intValueExact throws on a fractional value or one outside int range, so 1.5 fails before
		// the range check.
		int v = n.intValueExact();
		if (v < min || v > max) throw new IllegalArgumentException(k + " 범위: " + min + "~" + max);
		return v;
	}

	public static void validate(JsonObject c) {
		integer(c, "bet", 1, 100_000);
		JsonArray symbols = c.getAsJsonArray("symbols"), rules = c.getAsJsonArray("rules");
		if (symbols.size() < 2 || symbols.size() > 12 || rules.size() > 32)
			throw new IllegalArgumentException("심볼 2~12개 / 보상 최대 32개");
		for (JsonElement x : symbols) {
			JsonObject s = x.getAsJsonObject();
			integer(s, "weight", 1, 1000);
			if (s.get("icon").getAsString().length() > 512) throw new IllegalArgumentException("아이콘 길이");
		}
		Set<String> unique = new HashSet<>();
		int total = 0;
		for (JsonElement x : rules) {
			JsonObject r = x.getAsJsonObject();
			String key = "";
			for (String k : List.of("a", "b", "c"))
				key += integer(r, k, 0, symbols.size() - 1) + "/";
			if (!unique.add(key)) throw new IllegalArgumentException("중복 당첨 조합");
			integer(r, "gold", 0, 1_000_000);
			integer(r, "count", 1, 64);
			if (r.get("item").getAsString().length() > 512) throw new IllegalArgumentException("아이템 길이");
			total += units(r);
		}
		if (total > 10000)
			throw new IllegalArgumentException("당첨 확률 합계는 100% 이하여야 합니다.");
		// Below 100% the leftover rolls need a combination that no rule claims. With distinct
		// in-range keys, n cubed rules cover every combination, e.g. 8 rules over 2 symbols.
		if (total < 10000 && rules.size() >= symbols.size() * symbols.size() * symbols.size())
			throw new IllegalArgumentException("꽝을 표시할 미등록 조합이 필요합니다.");
	}


	public static int pick(JsonArray symbols, IntUnaryOperator random) {
		int total = 0;
		for (JsonElement s : symbols) total += s.getAsJsonObject().get("weight").getAsInt();
		// With weights 1, 3 and 6, a result of 0 gives index 0, a result of 1 to 3 gives index 1,
		// and 4 to 9 gives index 2.
		int n = random.applyAsInt(total);
		for (int i = 0; i < symbols.size(); i++) {
			n -= symbols.get(i).getAsJsonObject().get("weight").getAsInt();
			if (n < 0) return i;
		}
		throw new IllegalStateException();
	}

	public static JsonObject reward(JsonObject c, int a, int b, int d) {
		for (JsonElement x : c.getAsJsonArray("rules")) {
			JsonObject r = x.getAsJsonObject();
			if (r.get("a").getAsInt() == a && r.get("b").getAsInt() == b && r.get("c").getAsInt() == d) return r;
		}
		return null;
	}

	public static int units(JsonObject r) {
		try {
			// 12.34 becomes 1234, while 12.345 gives 1234.5, which intValueExact rejects. Any
			// failure, including a missing chance, becomes the single message below.
			int n = r.get("chance").getAsBigDecimal().movePointRight(2).intValueExact();
			if (n < 0 || n > 10000) throw new IllegalArgumentException();
			return n;
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("확률은 0~100%, 소수점 둘째 자리까지 입력하세요.");
		}
	}

	public static int totalUnits(JsonObject c) {
		int n = 0;
		for (JsonElement r : c.getAsJsonArray("rules")) n += units(r.getAsJsonObject());
		return n;
	}

	public static double probability(JsonObject c, JsonObject r) {
		return units(r) / 10000.0;
	}

	public static boolean migrate(JsonObject c) {
		boolean changed = false;
		JsonArray s = c.getAsJsonArray("symbols");
		double sum = 0;
		for (JsonElement x : s) sum += x.getAsJsonObject().get("weight").getAsDouble();
		for (JsonElement x : c.getAsJsonArray("rules")) {
			JsonObject r = x.getAsJsonObject();
			if (r.has("chance")) continue;
			double p = 1;
			for (String k : List.of("a", "b", "c"))
				p *= s.get(r.get(k).getAsInt()).getAsJsonObject().get("weight").getAsDouble() / sum;
			// The epsilon keeps floating-point error from losing a unit when the result is
			// truncated to hundredths of a percent.
			r.addProperty("chance", BigDecimal.valueOf((long) Math.floor(p * 10000 + 1e-8), 2));
			changed = true;
		}
		return changed;
	}

	public static int[] draw(JsonObject c, IntUnaryOperator random) {
		// Rules claim consecutive ranges in list order. With 10, 270 and 2160 units, 0-9 hits the
		// first rule, 10-279 the second and 280-2439 the third, and 2440 or more is a loss.
		int roll = random.applyAsInt(10000);
		for (JsonElement x : c.getAsJsonArray("rules")) {
			JsonObject r = x.getAsJsonObject();
			roll -= units(r);
			if (roll < 0)
				return new int[]{r.get("a").getAsInt(), r.get("b").getAsInt(), r.get("c").getAsInt()};
		}
		int n = c.getAsJsonArray("symbols").size();
		List<int[]> losses = new ArrayList<>();
		// A losing combination is chosen uniformly, not by symbol weight.
		for (int a = 0; a < n; a++) for (int b = 0; b < n; b++) for (int d = 0; d < n; d++)
			if (reward(c, a, b, d) == null) losses.add(new int[]{a, b, d});
		if (losses.isEmpty()) throw new IllegalStateException("No losing combination");
		return losses.get(random.applyAsInt(losses.size()));
	}
}
