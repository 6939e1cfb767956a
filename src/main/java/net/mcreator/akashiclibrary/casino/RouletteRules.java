/*
 * Static roulette arithmetic over outcomes 0–37 and bet ids 0–49: label gives display text, wins
 * judges a bet against an outcome, multiplier gives the total return factor, and payout combines
 * them under a stake range of 1 to 1,000,000.
 */
package net.mcreator.akashiclibrary.casino;

import java.util.Set;

/** Double-zero roulette rules. Bet ids: 0-36 single numbers, 37 = 00, 38 red,
39 black, 40 odd, 41 even, 42 1-18, 43 19-36, 44-46 dozens, 47-49 columns.
Payouts include the returned stake. */
public final class RouletteRules {
	/**
	 * 38 entries, using 37 for 00 as elsewhere in this class.
	 */
	public static final int[] WHEEL = {0, 28, 9, 26, 30, 11, 7, 20, 32, 17, 5, 22, 34, 15, 3, 24, 36,
			13, 1, 37, 27, 10, 25, 29, 12, 8, 19, 31, 18, 6, 21, 33, 16, 4, 23, 35, 14, 2};
	/**
	 * 0 and 37 are absent, so they are never red, and wins excludes them from black as well.
	 */
	private static final Set<Integer> RED = Set.of(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25,
			27, 30, 32, 34, 36);

	public static boolean red(int n) {
		return RED.contains(n);
	}

	public static String number(int n) {
		return n == 37 ? "00" : Integer.toString(n);
	}

	public static boolean valid(int bet) {
		return bet >= 0 && bet <= 49;
	}

	/**
	 * Ids 0–37 share one numbered label; any id outside 0–49 falls to the default text.
	 */
	public static String label(int bet) {
		if (bet < 38 && bet >= 0)
			return "숫자 " + number(bet);
		return switch (bet) {
			case 38 -> "빨강";
			case 39 -> "검정";
			case 40 -> "홀수";
			case 41 -> "짝수";
			case 42 -> "1~18";
			case 43 -> "19~36";
			case 44 -> "1~12";
			case 45 -> "13~24";
			case 46 -> "25~36";
			case 47 -> "1열";
			case 48 -> "2열";
			case 49 -> "3열";
			default -> "선택 없음";
		};
	}

	/** Total payout multiplier, including the original stake. */
	public static int multiplier(int bet) {
		if (!valid(bet))
			throw new IllegalArgumentException();
		// 36 for single numbers (35 to 1 plus the stake), 2 for bets 38–43, 3 for dozens and
		// columns.
		return bet < 38 ? 36 : bet < 44 ? 2 : 3;
	}

	public static boolean wins(int bet, int outcome) {
		if (!valid(bet) || outcome < 0 || outcome > 37)
			return false;
		if (bet < 38)
			return bet == outcome;
		// 0 and 00 lose every outside bet, including black and even.
		if (outcome == 0 || outcome == 37)
			return false;
		return switch (bet) {
			case 38 -> red(outcome);
			case 39 -> !red(outcome);
			case 40 -> outcome % 2 == 1;
			case 41 -> outcome % 2 == 0;
			case 42 -> outcome <= 18;
			case 43 -> outcome >= 19;
			// Dozen check: outcome 13 gives (13 - 1) / 12 = 1, matching bet 45.
			case 44, 45, 46 -> (outcome - 1) / 12 == bet - 44;
			// Column check: outcome 35 gives 34 % 3 = 1, matching bet 48.
			case 47, 48, 49 -> (outcome - 1) % 3 == bet - 47;
			default -> false;
		};
	}

	/**
	 * Throws for a stake outside 1–1,000,000 or bad ids; otherwise a win returns stake ×
	 * multiplier, e.g. 100 on bet 45 with outcome 20 gives 300, and a loss returns 0.
	 */
	public static long payout(int bet, int outcome, long stake) {
		if (stake < 1 || stake > 1_000_000 || !valid(bet) || outcome < 0 || outcome > 37)
			throw new IllegalArgumentException();
		return wins(bet, outcome) ? Math.multiplyExact(stake, multiplier(bet)) : 0;
	}
}
