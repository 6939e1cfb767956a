/*
 * Client copy of the server's parry state, kept as countdown timers. state applies server
 * snapshots, aged by the ticks that passed; request records a local press and waits up to 40 ticks
 * for an answer; tick lowers every timer by one. pose and impact turn the counters into animation
 * weights. attempt orders snapshots: older attempts are rejected and a new one resets the feedback
 * timers. needsSync asks for a resync at most once every 40 ticks while nothing has been received.
 */
package net.mcreator.akashiclibrary.client;

public final class ParryFeedback {
   public boolean received;
   public boolean enabled;
   public int window;
   public int cooldown;
   public int totalCooldown;
   public int success;
   public int missed;
   public int animation;
   public int impact;
   public int queued;
   private int syncDelay;
   private int pending;
   private boolean pressLatch;
   private boolean prepare;
   private long attempt = -1L;
   private int variant = -1;

   public void reset() {
      this.enabled = false;
      this.received = false;
      this.queued = 0;
      this.pending = 0;
      this.syncDelay = 0;
      this.impact = 0;
      this.animation = 0;
      this.missed = 0;
      this.success = 0;
      this.totalCooldown = 0;
      this.cooldown = 0;
      this.window = 0;
      this.prepare = false;
      this.pressLatch = false;
      this.attempt = -1L;
      this.variant = -1;
   }

   /**
    * Equal attempts are accepted, so repeated snapshots can keep refining the current attempt.
    */
   public boolean accepts(long attempt) {
      return attempt >= this.attempt;
   }

   // Applies a server snapshot, aged by the ticks that passed since it was taken.
   public boolean state(boolean enabled, int window, int cooldown, int outcome, int elapsed, long attempt, int queued) {
      if (!this.accepts(attempt)) {
         return false;
      }
      int age = Math.max(0, elapsed);
      int remaining = Math.max(0, window - age);
      boolean fresh = attempt != this.attempt;
      boolean continuing = this.received && !fresh;
      this.received = true;
      this.enabled = enabled;
      // For the same attempt the window can only shrink: a local 5 against a snapshot window of 10
      // aged 2 stays at 5.
      this.window = fresh ? remaining : Math.min(this.window, remaining);
      this.attempt = attempt;
      int remainingCooldown = Math.max(0, cooldown - age);
      this.cooldown = continuing ? Math.min(this.cooldown, remainingCooldown) : remainingCooldown;
      this.queued = Math.max(0, queued - age);
      // Never below 1, and within one attempt it never decreases.
      this.totalCooldown = continuing ? Math.max(this.totalCooldown, Math.max(1, cooldown)) : Math.max(1, cooldown);
      // Any accepted snapshot counts as the answer to an outstanding request.
      this.pending = 0;
      if (!enabled) {
         this.impact = 0;
         this.missed = 0;
         this.success = 0;
         this.animation = 0;
         this.queued = 0;
         this.window = 0;
         return false;
      }

      if (fresh) {
         this.impact = 0;
         this.missed = 0;
         this.success = 0;
         this.animation = 0;
      }

      if (fresh && (window > 0 || outcome > 0)) {
         // Attempts cycle through variants 0, 1 and 2; floorMod maps attempt -1 to 2 instead of
         // -1.
         this.variant = Math.floorMod(attempt, 3);
      }

      if (fresh && this.window > 0) {
         // The animation runs 4 ticks past the window.
         this.animation = this.window + 4;
         this.impact = 0;
         this.success = 0;
         this.missed = 0;
      }

      if (outcome == 1) {
         this.success = 12;
         this.impact = 4;
         this.missed = 0;
         this.animation = Math.max(this.animation, 10);
      }

      if (outcome == 2) {
         this.missed = 8;
      }

      // True only when the snapshot starts a new attempt with an open window.
      return fresh && this.window > 0;
   }

   /**
    * pressLatch is cleared in tick, so only one press per tick is accepted. prepare is set only
    * when no window is open, the cooldown is at most 2 and no earlier press is still waiting.
    */
   public boolean request() {
      if (!this.received || !this.enabled || this.pressLatch) {
         return false;
      } else {
         this.pressLatch = true;
         this.prepare = this.window == 0 && this.cooldown <= 2 && this.pending == 0;
         this.pending = 40;
         return true;
      }
   }

   public boolean shouldPrepare() {
      return this.prepare;
   }

   public boolean waiting() {
      return this.pending > 0 || this.queued > 0;
   }

   /**
    * Clamped to 0 to 200 ticks, so server times ahead of the client count as fresh.
    */
   public static int snapshotAge(long clientTime, long serverTime) {
      return (int)Math.min(200L, Math.max(0L, clientTime - serverTime));
   }

   public boolean needsSync() {
      if (!this.received && this.syncDelay <= 0) {
         this.syncDelay = 40;
         return true;
      } else {
         return false;
      }
   }

   public boolean tick() {
      // Evaluated before the countdowns, so this is true on the tick the cooldown goes from 1 to 0
      // while nothing else is active.
      boolean ready = this.cooldown == 1 && this.enabled && this.window == 0 && !this.waiting();
      this.pressLatch = false;
      if (this.syncDelay > 0) {
         this.syncDelay--;
      }

      // A request that got no answer in time forces a resync.
      if (this.pending > 0 && --this.pending == 0) {
         this.received = false;
      }

      if (this.window > 0) {
         this.window--;
      }

      if (this.cooldown > 0) {
         this.cooldown--;
      }

      if (this.queued > 0) {
         this.queued--;
      }

      if (this.success > 0) {
         this.success--;
      }

      if (this.missed > 0) {
         this.missed--;
      }

      if (this.animation > 0) {
         this.animation--;
      }

      if (this.impact > 0) {
         this.impact--;
      }

      return ready;
   }

   /**
    * An impact of more than half a tick holds the pose at 1. Otherwise the age is 10 - animation:
    * the pose rises from 0.02 to 1 over the first tick, holds until 3.5 and eases to 0 by 10. For
    * animation 5 and a partial tick of 0.5, the age is 5.5 and the pose is about 0.77. An
    * animation above 10 gives a negative age, which holds at 0.02.
    */
   public float pose(float partialTick) {
      if (this.impact - partialTick > 0.5F) {
         return 1.0F;
      } else if (this.animation <= 0) {
         return 0.0F;
      } else {
         float age = 10 - this.animation + Math.max(0.0F, Math.min(1.0F, partialTick));
         if (age < 1.0F) {
            return 0.02F + 0.98F * smooth(age);
         } else {
            return age < 3.5F ? 1.0F : 1.0F - smooth((age - 3.5F) / 6.5F);
         }
      }
   }

   /**
    * Smoothstep on the input clamped to 0 to 1: 0.5 gives 0.5 and 0.25 gives about 0.156.
    */
   private static float smooth(float value) {
      float t = Math.max(0.0F, Math.min(1.0F, value));
      return t * t * (3.0F - 2.0F * t);
   }

   /**
    * Starts at 1 when impact is 4 and falls linearly to 0 over 4 ticks.
    */
   public float impact(float partialTick) {
      return Math.max(0.0F, Math.min(1.0F, (this.impact - partialTick) / 4.0F));
   }

   /**
    * The unset value -1 is reported as variant 0.
    */
   public int variant() {
      return Math.max(0, this.variant);
   }
}
