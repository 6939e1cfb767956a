/*
 * Encodes a card as an int from 0 to 53. Ids 0..51 are four suits of 13 ranks in SPADES, HEARTS,
 * CLUBS, DIAMONDS order, and 52 and 53 are the jokers. Each suit enables one effect and a joker
 * enables all of them. The damage multiplier comes from the rank, and piercing cards deal double.
 */
package net.mcreator.akashiclibrary.gambler;

public final class PlayingCard {
    public static final int SPADES = 0, HEARTS = 1, CLUBS = 2, DIAMONDS = 3, COUNT = 54;
    public static final float BASE_LIFESTEAL = 0.15F;

    private PlayingCard() {}

    public static boolean valid(int card) { return card >= 0 && card < COUNT; }
    public static boolean joker(int card) { return card == 52 || card == 53; }
    /**
     * Integer division by 13 picks the suit and the remainder plus 1 picks the rank. Card 27 is
     * suit 2 (CLUBS), rank 2; card 12 is SPADES rank 13.
     */
    public static int suit(int card) { return joker(card) ? -1 : Math.floorMod(card, 52) / 13; }
    public static int rank(int card) { return joker(card) ? 0 : Math.floorMod(card, 13) + 1; }
    public static String rankLabel(int card) {
        return joker(card) ? "JOKER" : switch (rank(card)) {
            case 1 -> "A"; case 11 -> "J"; case 12 -> "Q"; case 13 -> "K";
            default -> Integer.toString(rank(card));
        };
    }
    public static String label(int card) {
        if (joker(card)) return card == 52 ? "BLACK JOKER" : "RED JOKER";
        // The array index follows the suit constants, so suit 0 maps to the first symbol.
        String[] suits = {"♠", "♥", "♣", "♦"};
        return suits[suit(card)] + rankLabel(card);
    }
    public static String effect(int card) {
        // Jokers are answered first because suit returns -1 for them; the default branch covers
        // SPADES.
        if (joker(card)) return "모든 문양 효과";
        return switch (suit(card)) {
            case HEARTS -> "흡혈 15% · 기존 흡혈 상한 해제";
            case CLUBS -> "다음 투척 5장";
            case DIAMONDS -> "대형 · 관통 · 피해 2배";
            default -> "유도";
        };
    }
    public static boolean homing(int card) { return joker(card) || suit(card) == SPADES; }
    public static boolean lifesteal(int card) { return joker(card) || suit(card) == HEARTS; }
    public static boolean fan(int card) { return joker(card) || suit(card) == CLUBS; }
    public static boolean piercing(int card) { return joker(card) || suit(card) == DIAMONDS; }
    public static float scale(int card) { return piercing(card) ? 2.4F : 1F; }
    public static int rankPercent(int card) {
        int r = rank(card);
        // Aces and jokers give 180. Ranks 2..13 give 60 + (r - 2) * 10, so a 2 gives 60, a 10
        // gives 140 and a king gives 170.
        return joker(card) || r == 1 ? 180 : 60 + (r - 2) * 10;
    }
    /**
     * A diamond king gives 1.7 * 2 = 3.4. A joker also pierces, so it gives 1.8 * 2 = 3.6.
     */
    public static double damageMultiplier(int card) { return rankPercent(card) / 100D * (piercing(card) ? 2 : 1); }
    public static String damageLabel(int card) {
        int base = rankPercent(card);
        return "피해 " + (piercing(card) ? base * 2 + "% (" + base + "%×2)" : base + "%");
    }
}
