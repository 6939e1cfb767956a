// Stand-in for Minecraft's net.minecraft.util.RandomSource: called members only.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return new Simple(new Random());
    }

    static RandomSource create(long seed) {
        return new Simple(new Random(seed));
    }

    static RandomSource m_216327_() {
        return create();
    }

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default int nextInt(int min, int max) {
        return min + nextInt(max - min);
    }

    default int nextIntBetweenInclusive(int min, int max) {
        return min + nextInt(max - min + 1);
    }

    default double triangle(double center, double spread) {
        return center + spread * (nextDouble() - nextDouble());
    }

    default RandomSource fork() {
        return create(nextLong());
    }

    default int m_188503_(int bound) {
        return nextInt(bound);
    }

    default int m_188502_() {
        return nextInt();
    }

    default double m_188500_() {
        return nextDouble();
    }

    default float m_188501_() {
        return nextFloat();
    }

    default boolean m_188499_() {
        return nextBoolean();
    }

    /**
     * Backed by java.util.Random, so calls from several threads simply interleave, whereas the
     * game's create gives a LegacyRandomSource that throws when threads race on it.
     */
    final class Simple implements RandomSource {
        private final Random random;

        Simple(Random random) {
            this.random = random;
        }

        @Override
        public void setSeed(long seed) {
            random.setSeed(seed);
        }

        @Override
        public int nextInt() {
            return random.nextInt();
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }

        @Override
        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
