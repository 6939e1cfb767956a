/*
 * Models a three-reel slot roll packed into 6 bits, 2 bits per reel, giving values 0..63. Each
 * reel is drawn from a 100-ticket table, and SEVEN counts as wild when counting a buff symbol. The
 * damage, speed and critical bonuses all grow with that count.
 */
package net.mcreator.akashiclibrary.gambler;

import net.minecraft.util.RandomSource;

public final class SlotMachineRoll {
    public static final int CHERRY = 0, BELL = 1, DIAMOND = 2, SEVEN = 3;
    /**
     * GamblerStatePayload requires a slot window to span exactly this many ticks.
     */
    public static final int DURATION = 200;
    private SlotMachineRoll() {}

    public static int symbolForTicket(int ticket) {
        if (ticket < 0 || ticket >= 100) throw new IllegalArgumentException("slot ticket");
        // Tickets 0-29 give CHERRY, 30-59 BELL, 60-89 DIAMOND and 90-99 SEVEN, so SEVEN has a 10%
        // chance per reel.
        return ticket < 30 ? CHERRY : ticket < 60 ? BELL : ticket < 90 ? DIAMOND : SEVEN;
    }
    public static int roll(RandomSource random) {
        return pack(symbolForTicket(random.m_188503_(100)), symbolForTicket(random.m_188503_(100)),
                symbolForTicket(random.m_188503_(100)));
    }
    public static int pack(int a, int b, int c) {
        if (a < 0 || a > SEVEN || b < 0 || b > SEVEN || c < 0 || c > SEVEN) throw new IllegalArgumentException("slot symbol");
        // Reel a takes bits 0-1, b takes bits 2-3 and c takes bits 4-5. For example, pack(1, 3, 2)
        // = 1 | 12 | 32 = 45.
        return a | b << 2 | c << 4;
    }
    public static boolean valid(int roll) { return roll >= 0 && roll < 64; }
    /**
     * symbol(45, 1) = (45 >> 2) & 3 = 11 & 3 = 3, which is SEVEN.
     */
    public static int symbol(int roll, int reel) { return roll >> reel * 2 & 3; }
    public static int count(int roll, int buff) {
        int count = 0;
        for (int i = 0; i < 3; i++) {
            int symbol = symbol(roll, i);
            // For roll 45 (BELL, SEVEN, DIAMOND) with buff BELL, the count is 2, so speed(45) = 1
            // + 0.15 * 2 = 1.3.
            if (symbol == buff || symbol == SEVEN) count++;
        }
        return count;
    }
    public static double damage(int roll) { return 1 + 0.20D * count(roll, CHERRY); }
    public static double speed(int roll) { return 1 + 0.15D * count(roll, BELL); }
    public static double critical(int roll) { return 0.25D * count(roll, DIAMOND); }
    /**
     * 63 is three SEVENs, every reel at 3.
     */
    public static boolean jackpot(int roll) { return roll == 63; }
    public static String name(int symbol) {
        return switch (symbol) { case CHERRY -> "체리"; case BELL -> "종"; case DIAMOND -> "다이아"; default -> "7"; };
    }
}
