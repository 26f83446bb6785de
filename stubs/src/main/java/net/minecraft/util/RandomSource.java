// Stand-in for Minecraft's net.minecraft.util.RandomSource (host type, not rebuilt).
package net.minecraft.util;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        return m_216335_(System.nanoTime() ^ 0x5DEECE66DL * Thread.currentThread().getId());
    }

    /** create(long) */
    static RandomSource m_216335_(long seed) {
        // Wraps java.util.Random, unlike Minecraft, whose create methods return the game's own
        // random source class rather than this wrapper.
        final java.util.Random random = new java.util.Random(seed);
        return new RandomSource() {
            @Override
            public void m_188584_(long s) {
                random.setSeed(s);
            }

            @Override
            public int m_188502_() {
                return random.nextInt();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public long m_188505_() {
                return random.nextLong();
            }

            @Override
            public boolean m_188499_() {
                return random.nextBoolean();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public double m_188583_() {
                return random.nextGaussian();
            }
        };
    }

    /** setSeed */
    void m_188584_(long seed);

    /** nextInt() */
    int m_188502_();

    /** nextInt(int) */
    int m_188503_(int bound);

    /** nextLong */
    long m_188505_();

    /** nextBoolean */
    boolean m_188499_();

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    default double nextDouble() {
        return this.m_188500_();
    }

    /** nextGaussian */
    double m_188583_();
}
