/*
 * Builds deterministic spark layouts for parry bursts from a seed, together with their time
 * curves. Equal seeds give equal 24-spark arrays, so receivers of the same seed draw the same
 * burst. Spark.at gives a spark's offset from the burst origin at a given age, and Spark.alpha
 * gives its brightness.
 */
package net.mcreator.akashiclibrary.client;

import java.util.Random;

public final class ParryFireworkBurst {
   public static final int COUNT = 24;
   public static final int MAX_BURSTS = 24;
   public static final int DURATION = 24;
   public static final int TRAIL_DOTS = 7;

   private ParryFireworkBurst() {
   }

   public static ParryFireworkBurst.Spark[] create(int seed) {
      Random random = new Random(seed);
      ParryFireworkBurst.Spark[] result = new ParryFireworkBurst.Spark[24];
      double rotation = random.nextDouble() * Math.PI * 2.0;

      // Spread the sparks over a sphere along a jittered golden-angle spiral.
      for (int i = 0; i < 24; i++) {
         // Splits the range from 1 to -1 into 24 bands and jitters inside each; i = 0 with a
         // jitter of 0.5 gives y = 1 - 2·0.5/24 ≈ 0.958.
         double y = 1.0 - 2.0 * (i + 0.25 + random.nextDouble() * 0.5) / 24.0;
         double radius = Math.sqrt(Math.max(0.0, 1.0 - y * y));
         double angle = rotation + i * 2.399963229728653 + random.nextDouble() * 0.25;
         result[i] = new ParryFireworkBurst.Spark(
            Math.cos(angle) * radius,
            y,
            Math.sin(angle) * radius,
            0.24F + random.nextFloat() * 0.2F,
            16 + random.nextInt(8),
            0.018F + random.nextFloat() * 0.014F,
            random.nextFloat() * 6.283185F,
            i % 4 == 0
         );
      }

      return result;
   }

   public static float core(float age) {
      return Float.isFinite(age) && !(age < 0.0F) ? Math.max(0.0F, 1.0F - age / 1.6F) : 0.0F;
   }

   public static float streak(float age) {
      return Float.isFinite(age) && !(age < 0.0F) ? Math.max(0.0F, 1.0F - age / 8.0F) : 0.0F;
   }

   private static float safeAge(float age) {
      // Clamped to 0 to 24, so positions freeze after the burst duration and NaN is treated as 0.
      return Float.isFinite(age) ? Math.max(0.0F, Math.min(24.0F, age)) : 0.0F;
   }

   public record Point(double x, double y, double z) {
   }

   public record Spark(double x, double y, double z, float speed, float life, float size, float twinkle, boolean gold) {
      public ParryFireworkBurst.Point at(float age) {
         float t = ParryFireworkBurst.safeAge(age);
         // Distance approaches speed / 0.13 (about 2.3 units for speed 0.3), while a downward pull
         // of 0.0025·t² drops a spark 1.44 units by age 24.
         double travel = this.speed * (1.0 - Math.exp(-0.13 * t)) / 0.13;
         return new ParryFireworkBurst.Point(this.x * travel, this.y * travel - 0.0025 * t * t, this.z * travel);
      }

      public float alpha(float age) {
         if (Float.isFinite(age) && !(age < 0.0F) && !(age >= this.life)) {
            // Fades linearly over the last 8 ticks of life; after age 5, brightness shimmers
            // between 0.58 and 1, offset by twinkle.
            float fade = Math.min(1.0F, (this.life - age) / 8.0F);
            float shimmer = age < 5.0F ? 1.0F : 0.58F + 0.42F * (float)Math.pow(Math.sin(age * 0.95 + this.twinkle), 2.0);
            return fade * shimmer;
         } else {
            return 0.0F;
         }
      }
   }
}
