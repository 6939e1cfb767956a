/*
 * Tracks a fixed window after creation, measured in milliseconds from an injectable clock, during
 * which join timeouts are relaxed.
 */
package net.mcreator.akashiclibrary.network;

import java.util.function.LongSupplier;

public final class LibraryJoinGrace {

  /**
   * 180000 ms is three minutes.
   */
  public static final long DURATION_MILLIS = 180_000L;

  private final LongSupplier clock;

  private final long startedAt;

  public LibraryJoinGrace() {
    this(() -> System.nanoTime() / 1_000_000L);
  }

  public LibraryJoinGrace(LongSupplier clock) {
    this.clock = clock;
    // The start time is read once here, so the window begins when the object is built.
    this.startedAt = clock.getAsLong();
  }

  public boolean active() {
    long elapsed = clock.getAsLong() - startedAt;
    // A negative elapsed time, from a clock that went backwards, counts as inactive. Starting at
    // 1000 and reading 181000 gives 180000, which is already outside the window.
    return elapsed >= 0L && elapsed < DURATION_MILLIS;
  }

  // While a join is pending inside the grace window, keep-alives are effectively disabled
  public long keepAliveInterval(long normalInterval, boolean pending) {
    return pending && active() ? Long.MAX_VALUE : normalInterval;
  }
}
