/*
 * Timing state for one parry window. press opens an active window and a longer cooldown, block
 * consumes a successful parry, and expire closes a missed one. request buffers an early press for
 * up to two ticks so that consumeBuffered can fire it later. Every time is a caller-supplied tick,
 * and Long.MIN_VALUE marks a timer never set. attempt numbers come from one shared counter, so
 * each new object and each press gets a distinct id.
 */
package net.mcreator.akashiclibrary.combat;

import java.util.concurrent.atomic.AtomicLong;

public final class ParryWindow {
    public static final int INPUT_BUFFER_TICKS = 2;
    private static final AtomicLong ATTEMPTS = new AtomicLong();
    private long closesAt = Long.MIN_VALUE;
    private long readyAt = Long.MIN_VALUE;
    private long lastPress = Long.MIN_VALUE;
    private long lastRequest = Long.MIN_VALUE;
    private long bufferedUntil = Long.MIN_VALUE;
    private long attempt = ATTEMPTS.incrementAndGet();
    private boolean armed;
    private long nextQuery = Long.MIN_VALUE;
    private long protectedUntil = Long.MIN_VALUE;

    /**
     * Throttles queries to one every 20 ticks; the first call always passes.
     */
    public boolean query(long now) {
        if (now < this.nextQuery) {
            return false;
        }
        this.nextQuery = now + 20L;
        return true;
    }

    public boolean press(long now, int window, int fail) {
        // A press is refused on the same tick as the last press, during cooldown, while a window
        // is armed, when window is under 1, or when the cooldown is shorter than the window.
        // Example: a press at 100 with window 5 and fail 12 is active for ticks 100 to 104, and
        // the next press is allowed at 112.
        if (now == this.lastPress || now < this.readyAt || this.armed || window < 1 || fail < window) {
            return false;
        }
        this.lastPress = now;
        this.closesAt = now + (long)window;
        this.readyAt = now + (long)fail;
        this.armed = true;
        // A real press cancels any buffered request.
        this.bufferedUntil = Long.MIN_VALUE;
        this.attempt = ATTEMPTS.incrementAndGet();
        return true;
    }

    public boolean freshRequest(long now) {
        return now != this.lastRequest;
    }

    public boolean request(long now, int window, int fail) {
        // At most one request counts per tick.
        if (now == this.lastRequest) {
            return false;
        }
        this.lastRequest = now;
        if (this.press(now, window, fail)) {
            return true;
        }
        // buffer the input only while a window is open or the cooldown is about to end
        if (this.buffered(now) || window < 1 || fail < window || !this.active(now) && (now >= this.readyAt || this.readyAt - now > 2L)) {
            return false;
        }
        this.bufferedUntil = now + 2L;
        return true;
    }

    public boolean consumeBuffered(long now, int window, int fail) {
        // An expired buffer is cleared. Otherwise the buffered press is tried, and the buffer is
        // cleared only if that press succeeds.
        if (!this.buffered(now)) {
            this.bufferedUntil = Long.MIN_VALUE;
            return false;
        }
        return this.press(now, window, fail);
    }

    public boolean buffered(long now) {
        return this.bufferedUntil != Long.MIN_VALUE && now <= this.bufferedUntil;
    }

    public int remainingBuffer(long now) {
        // Reports at least 1 while buffered, because the tick equal to bufferedUntil still counts.
        return this.buffered(now) ? (int)Math.max(1L, this.bufferedUntil - now) : 0;
    }

    public long attempt() {
        return this.attempt;
    }

    public void limitWindow(int maximumTicks) {
        if (this.armed) {
            // Can only shorten the open window, measured from the press tick; a cap below 1 is
            // raised to 1.
            this.closesAt = Math.min(this.closesAt, this.lastPress + (long)Math.max(1, maximumTicks));
        }
    }

    public boolean active(long now) {
        return this.armed && now < this.closesAt;
    }

    public void protectAfterSuccess(long now) {
        this.protectedUntil = now + 2L;
    }

    public boolean protectedFromAttack(long now) {
        return now < this.protectedUntil;
    }

    /**
     * Consumes the open window and ends the cooldown at once, so a new press is accepted
     * immediately unless it falls on the last press tick.
     */
    public boolean block(long now) {
        if (!this.active(now)) {
            return false;
        }
        this.armed = false;
        this.readyAt = now;
        return true;
    }

    public boolean expire(long now) {
        // Returns true once per missed window, on the first call at or after closesAt.
        if (this.armed && now >= this.closesAt) {
            this.armed = false;
            return true;
        }
        return false;
    }

    /**
     * The cooldown keeps running, so disarming does not allow an immediate new press.
     */
    public void disarm() {
        this.armed = false;
        this.bufferedUntil = Long.MIN_VALUE;
        this.protectedUntil = Long.MIN_VALUE;
    }

    public int remainingWindow(long now) {
        return this.active(now) ? (int)(this.closesAt - now) : 0;
    }

    public int remainingCooldown(long now) {
        return (int)Math.max(0L, this.readyAt - now);
    }

    public boolean disposable(long now) {
        // True only when no window, buffer, protection, cooldown or query throttle is pending, and
        // now is past both the last press and the last request tick.
        return !this.armed && !this.buffered(now) && !this.protectedFromAttack(now) && now >= this.readyAt && now > this.lastPress && now > this.lastRequest && now >= this.nextQuery;
    }
}
