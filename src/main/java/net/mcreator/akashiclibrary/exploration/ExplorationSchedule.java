package net.mcreator.akashiclibrary.exploration;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * The exploration dimension resets every day at 06:00 Korean time. A cycle is the epoch day of
 * the reset that started it, so cycle n runs from day n 06:00 to day n + 1 06:00 in ZONE.
 */
public final class ExplorationSchedule {
    public static final ZoneId ZONE = ZoneId.of("Asia/Seoul");
    private static final LocalTime RESET = LocalTime.of(6, 0);

    /**
     * The cycle that the given moment falls in.
     */
    public static long cycle(Instant now) {
        return now.atZone(ZONE).minusHours(RESET.getHour()).toLocalDate().toEpochDay();
    }

    /**
     * Epoch seconds of the reset that ends the given cycle.
     */
    public static long next(long cycle) {
        return LocalDate.ofEpochDay(cycle + 1).atTime(RESET).atZone(ZONE).toEpochSecond();
    }

    private ExplorationSchedule() {
    }
}
